// Stand-in for the in-house ad SDK's event reporter (ad server not rebuilt): records each event.
package sdk.core.ad.report;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class EventReporter {
    public static final List<String> events = new ArrayList<>();

    public static void report(Context context, String category, String action, String type, int slotId, String adId, int source) {
        events.add(category + "," + action + "," + type + "," + slotId + "," + adId + "," + source);
    }
}
