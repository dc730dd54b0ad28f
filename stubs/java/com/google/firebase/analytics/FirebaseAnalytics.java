// Stand-in for Firebase Analytics (not rebuilt): records each logged event and user property.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {
    public static final List<Event> events = new ArrayList<>();
    private static FirebaseAnalytics sInstance;

    public static class Event {
        public final String name;
        public final Bundle params;
        public final String userProperty;

        Event(String name, Bundle params, String userProperty) {
            this.name = name;
            this.params = params;
            this.userProperty = userProperty;
        }
    }

    private String mUserProperty;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalytics();
        }
        return sInstance;
    }

    public void logEvent(String name, Bundle params) {
        events.add(new Event(name, params, mUserProperty));
    }

    /**
     * Keeps one property for all names: setting "a" then "b" leaves only "b=...", stamped on later
     * events; Firebase keeps a value per name.
     */
    public void setUserProperty(String name, String value) {
        mUserProperty = name + "=" + value;
    }
}
