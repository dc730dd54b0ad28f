// Stand-in for the in-house analytics client (the analytics server is not rebuilt): it keeps the
// user groups set on it and hands out one EventRecorder that records each event.
package lib.base.analytics;

import android.content.Context;

import org.json.JSONArray;

public class SelfAnalytics {
    JSONArray userGroups;
    private final EventRecorder recorder = new EventRecorder(this);

    public static SelfAnalytics create(Context context, String appId, String server, String channel) {
        return new SelfAnalytics();
    }

    public EventRecorder getRecorder() {
        return recorder;
    }

    public void setDebug(boolean debug) {
    }

    public void start() {
    }

    public void setUserGroups(JSONArray groups) {
        userGroups = groups;
    }
}
