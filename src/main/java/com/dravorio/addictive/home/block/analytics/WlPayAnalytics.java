/*
 * Sends a Firebase event at most once per install when a remote config value equals 1, and records
 * that with a SharedPrefs flag.
 */
package com.dravorio.addictive.home.block.analytics;

import android.content.Context;

import com.dravorio.addictive.home.block.config.RemoteConfigHelper;
import com.dravorio.addictive.home.block.util.ServerEndpoints;
import com.dravorio.addictive.home.block.util.SharedPrefs;

public class WlPayAnalytics {
    public static void sendWlPayOnce(Context context) {
        if (hasFlag(context, "prdwl_pay")) {
            return;
        }
        // The config key and the event name come from the same decoded string. getInstance runs
        // first so that Firebase is ready. The flag is written only after sending, so while the
        // value is not 1 the check repeats on every call.
        if (1 == RemoteConfigHelper.getValueByKey(ServerEndpoints.decode("d2lsbF9wYXk="), 0)) {
            FirebaseAnalyticsHelper.getInstance(context);
            FirebaseAnalyticsHelper.sendEvent(ServerEndpoints.decode("d2lsbF9wYXk="), "");
            setFlag(context, "prdwl_pay");
        }
    }

    private static boolean hasFlag(Context context, String key) {
        return SharedPrefs.getBoolean(context, key, false);
    }

    private static void setFlag(Context context, String key) {
        SharedPrefs.putBoolean(context, key, true);
    }
}
