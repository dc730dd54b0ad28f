package com.dravorio.addictive.home.block.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Static helpers that read and write single values in the app's default SharedPreferences, plus
 * the key names for the Facebook profile data that ProfileRequestCallback stores. Every call looks
 * up the default preferences again from the given context.
 */
public class SharedPrefs {
    public static final String USER_ID = "fb_user_id";
    public static final String USER_NAME = "fb_user_name";
    public static final String USER_PROFILE_URL = "fb_user_profile_pic";

    public static final String GOT_FB_INFO = "got_fb_info";

    public static int getInt(Context context, String key, int defaultValue) {
        // A key stored under a different type makes this getter, and the others here, throw
        // ClassCastException rather than return the default.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
    }

    public static long getLong(Context context, String key) {
        // A missing key reads as 0, so a stored 0 cannot be told apart from no entry.
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, 0);
    }

    public static void putLong(Context context, String key, long value) {
        // apply updates the in-memory preferences at once and writes to disk asynchronously,
        // returning no success result; every setter here works the same way.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context,String name, boolean def) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(name, def);
    }

    public static void putBoolean(Context context,String name, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(name, value).apply();
    }

    public static String getString(Context context, String key) {
        // A missing key reads as an empty string, not null.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    public static void putInt(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }
}
