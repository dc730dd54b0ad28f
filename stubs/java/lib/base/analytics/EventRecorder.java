// Stand-in for the in-house analytics recorder: each event becomes one line in `events`
// ("kind category action label realtime groups"), so a test can read what was sent.
package lib.base.analytics;

import java.util.ArrayList;
import java.util.List;

public class EventRecorder {
    public static final List<String> events = new ArrayList<>();
    private final SelfAnalytics analytics;

    EventRecorder(SelfAnalytics analytics) {
        this.analytics = analytics;
    }

    public void recordEvent(String category, String action, String label, boolean realTime) {
        events.add("event " + category + " " + action + " " + label + " " + realTime + " " + analytics.userGroups);
    }

    public void recordBasic(String name) {
        events.add("basic " + name);
    }

    public void recordView(String screenName) {
        events.add("view " + screenName);
    }
}
