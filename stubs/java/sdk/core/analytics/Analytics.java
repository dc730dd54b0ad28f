// Stand-in for the in-house SDK's analytics (analytics server not rebuilt): records each event.
package sdk.core.analytics;

import java.util.ArrayList;
import java.util.List;

public class Analytics {
    private static final Analytics instance = new Analytics();
    public static final List<String> events = new ArrayList<>();

    public static Analytics getInstance() {
        return instance;
    }

    public void logEvent(String category, String action, String label) {
        events.add(category + "," + action + "," + label);
    }
}
