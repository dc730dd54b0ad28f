package com.dravorio.addictive.home.block.notification;

import com.dravorio.addictive.home.block.MyApplication;
import com.dravorio.addictive.home.block.util.SharedPrefs;

import java.util.Random;

/**
 * Preference names and helpers of the notification rules; values live in SharedPrefs.
 */
public class NotificationUtil {
	public static final String PREF_KEY_IS_LEVEL_FINISH = "notif_is_level_finish";
	public static final String PREF_KEY_HAS_OPERATION_IN_LEVEL = "notif_has_operation_in_level";
	public static final String PREF_KEY_MAX_PASSED_LEVEL = "notif_max_passed_level";
	public static final String PREF_KEY_COINS = "notif_coins";
	public static final String KEY_NOTIF_CHALLENGE_ENABLE_LEVEL = "notif_challenge_enable_level";
	public static final String PREF_KEY_NOTIFICATION_LAST_SHOW_TIME = "notif_last_show_time";
	public static final String PREF_KEY_NT_WAKEUP_PROBABILITY = "notif_wakeup_probability";
	public static final String PREF_KEY_NT_DAILY_CHALLENGE_PROBABILITY = "notif_daily_challenge_probability";

	// Daily challenge notifications start at the level of the daily challenge instant wakeup.
	public static final int TARGET_LEVEL = 30;

	public static int getMaxPassedLevel() {
		return SharedPrefs.getInt(MyApplication.instance, PREF_KEY_MAX_PASSED_LEVEL, 0);
	}

	public static int getRandomIndex(int n) {
		return new Random().nextInt(n);
	}

	public static long getLastNotificationShowTime() {
		return SharedPrefs.getLong(MyApplication.instance, PREF_KEY_NOTIFICATION_LAST_SHOW_TIME);
	}

	/**
	 * Stamps now as the last show time of any notification and of the type named by key.
	 */
	public static void recordLastNotificationShowTime(String key) {
		long now = System.currentTimeMillis();
		SharedPrefs.putLong(MyApplication.instance, PREF_KEY_NOTIFICATION_LAST_SHOW_TIME, now);
		SharedPrefs.putLong(MyApplication.instance, key, now);
	}

	/**
	 * A new day: clears the show record of each notification type.
	 */
	public static void resetNotificationShowProbility() {
		SharedPrefs.putLong(MyApplication.instance, PREF_KEY_NT_WAKEUP_PROBABILITY, 0);
		SharedPrefs.putLong(MyApplication.instance, PREF_KEY_NT_DAILY_CHALLENGE_PROBABILITY, 0);
	}
}
