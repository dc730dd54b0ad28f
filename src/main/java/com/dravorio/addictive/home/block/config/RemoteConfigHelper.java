/*
 * Reads numeric switches from Firebase Remote Config. Each flag is on only when its key's value
 * parses to exactly 1, and off when the value is missing, empty or not a number. init only touches
 * the RemoteConfigManager singleton, and fetchConfig asks that singleton to fetch.
 */
package com.dravorio.addictive.home.block.config;

import android.text.TextUtils;

import com.dravorio.addictive.home.block.util.RemoteConfigManager;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class RemoteConfigHelper {
    private static final String KEY_USER_BEHAVIOR_LOG = "user_behavior_log_enable";
    private static final String KEY_ADW_CHECK_LOG = "adw_check_log_enable";

    public static void init() {
        RemoteConfigManager.getInstance();
    }

    public static void fetchConfig() {
        RemoteConfigManager.getInstance().fetch(true);
    }

    public static boolean isUserBehaviorLogEnable() {
        return getValueByKey(KEY_USER_BEHAVIOR_LOG, 0) == 1;
    }

    public static boolean isADWCheckLogEnable() {
        return getValueByKey(KEY_ADW_CHECK_LOG, 0) == 1;
    }

    /**
     * The remote value of key as a number, or defaultValue when it is missing or not a number.
     */
    public static int getValueByKey(String key, int defaultValue) {
        String value = FirebaseRemoteConfig.getInstance().getString(key);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            // For example, "1" gives 1, while " 1" or "1.0" throw and fall back to the default.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
