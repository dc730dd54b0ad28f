/*
 * Decides when the instant wake-up alarm is armed and what its delivery shows.
 * scheduleInstantWakeup arms a two-minute alarm through AlarmScheduler. The first delivery shows a
 * special instant notification through showInstantWakeupNotification, which sets a persisted shown
 * flag. Later deliveries go through the probabilistic shouldShowWakeup gate instead. The shown
 * flag and the last show time in SharedPrefs are the state shared between these paths. The gate
 * also shares UserNotificationManager's static chance and calculated flag.
 */
package com.dravorio.addictive.home.block.notification;

import android.content.Context;
import android.os.Bundle;

import com.dravorio.addictive.home.block.MyApplication;
import com.dravorio.addictive.home.block.R;
import com.dravorio.addictive.home.block.UnityPlayerActivity;
import com.dravorio.addictive.home.block.analytics.FirebaseAnalyticsHelper;
import com.dravorio.addictive.home.block.util.SharedPrefs;
import com.dravorio.addictive.home.block.util.Utility;

import java.util.Random;

public class InstantWakeupHelper {
	/**
	 * 2 × 60 × 1000 = 120000 ms, the delay handed to setAlarm.
	 */
	public static long wakeupDelayMillis = 2 * 60 * 1000l;//2分钟后发
	/**
	 * Preference key of the flag that becomes true once the first instant notification has been
	 * shown; nothing in this class sets it back.
	 */
	public static String instantWakeupShownKey = "instwk_nty_show";
	
	public static void cancelInstantWakeup(Context context) {
		if(isInstantWakeupShown(context)){
			AlarmScheduler.cancelAlarm(context);
		}else{
			AlarmScheduler.cancelAlarm(context);
		}
	}
	
	/**
	 * Passes only while the game is not running and more than 6 hours (21,600,000 ms) have passed
	 * since the last show. It also needs the static calculated flag to be false, or the stored
	 * roll time to fall on another day. It then saves the roll time and compares nextFloat with
	 * sNextNotificationChance: with chance 0.49, a roll of 0.3 shows and a roll of 0.6 does not.
	 */
	public static boolean shouldShowWakeup(Context context) {
		long lastShowTime = SharedPrefs.getLong(MyApplication.instance,
				NotificationUtil.PREF_KEY_NOTIFICATION_LAST_SHOW_TIME);
		long invokeInterval = System.currentTimeMillis() - lastShowTime;
		
		if (!UnityPlayerActivity.mIsRunning) {
			if (invokeInterval > 6 * 60 * 60 * 1000) {
				// 触发时间大于6小时
				if (!UserNotificationManager.sCalculatedProbility || !Utility.isSameDay(
						SharedPrefs.getLong(context, "last_calc_probability"),
						System.currentTimeMillis())) {
					UserNotificationManager.sCalculatedProbility = true;
					SharedPrefs.putLong(context, "last_calc_probability",
							System.currentTimeMillis());
					// 本次生成的几率小于本次批次下发的通知几率则显示通知
					if (new Random().nextFloat() < UserNotificationManager.sNextNotificationChance) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	
	public static boolean isInstantWakeupShown(Context context) {
		return SharedPrefs.getBoolean(context,
				instantWakeupShownKey, false);
	}

	public static void markInstantWakeupShown(Context context) {
		SharedPrefs.putBoolean(context, instantWakeupShownKey,
				true);
	}

	public static void showInstantWakeupNotification(Context context) {
		boolean showNoCoinsWKNtf = UserNotificationManager.shouldShowNoCoinsWakeNotifycation();
		boolean showBoringWKNtf = UserNotificationManager.shouldShowBoringWakeNotifycation();
		// Category 11 is chosen only when the low-coin condition fails and the level-30 condition
		// holds; every other combination stays 10.
		int wakeUpNtfType = UserNotificationManager.NTF_CATEGORY_INSTANT_WAKEUP;
		if (!showNoCoinsWKNtf && showBoringWKNtf) {
			wakeUpNtfType = UserNotificationManager.NTF_CATEGORY_INSTANT_WAKEUP_DAILY_CHALLENGE;
		}

		String wkTitle = context.getString(R.string.nt_instant_wakeup_title);
		String wkContent = context.getString(R.string.nt_instant_wakeup_content);
		int dailyChallengeEnableLevel = SharedPrefs.getInt(MyApplication.instance,
				NotificationUtil.KEY_NOTIF_CHALLENGE_ENABLE_LEVEL, 0);
		long lastDailyChallengeWinTime = MyApplication.instance.getPreferences()
				.getLong("notif_challenge_win_time",
						System.currentTimeMillis());

		// Even for category 11, the challenge text replaces the generic strings only if the
		// challenge was not won today and the max passed level reaches the enable level. The
		// stored win time is treated as seconds, hence the × 1000.
		if (wakeUpNtfType == UserNotificationManager.NTF_CATEGORY_INSTANT_WAKEUP_DAILY_CHALLENGE
				&& !Utility.isSameDay(System.currentTimeMillis(),
						lastDailyChallengeWinTime * 1000)
				&& NotificationUtil.getMaxPassedLevel() >= dailyChallengeEnableLevel) {
			final int index = NotificationUtil.getRandomIndex(3);
			wkTitle = NotificationHelper.getDailyChallengeTitle(MyApplication.instance, index);
			wkContent = NotificationHelper.getDailyChallengeContent(MyApplication.instance, index);
		}
		NotificationHelper.showNotification(
				context,
				(wakeUpNtfType == UserNotificationManager.NTF_CATEGORY_INSTANT_WAKEUP ? UserNotificationManager.NTF_CATEGORY_INSTANT_WAKEUP
						: UserNotificationManager.NTF_CATEGORY_INSTANT_WAKEUP_DAILY_CHALLENGE),
				wkTitle, wkContent, true);

		Bundle params = new Bundle();
		params.putInt("coin", SharedPrefs.getInt(MyApplication.instance,
				NotificationUtil.PREF_KEY_COINS, 0));
		params.putInt("level", UserNotificationManager.getCurrentLevel());
		String event = "Instant_wakeup_notify_show";
		if (wakeUpNtfType == UserNotificationManager.NTF_CATEGORY_INSTANT_WAKEUP_DAILY_CHALLENGE) {
			event = "Instant_daily_challange_notify_show";
		} else if (wakeUpNtfType == UserNotificationManager.NTF_CATEGORY_INSTANT_WAKEUP) {
			event = "Instant_wakeup_notify_show";
		}
		// Saving the show time feeds the 6-hour gap in shouldShowWakeup, and the shown flag sends
		// every later alarm down that probabilistic path.
		markInstantWakeupShown(context);
		SharedPrefs.putLong(MyApplication.instance,
				NotificationUtil.PREF_KEY_NOTIFICATION_LAST_SHOW_TIME,
				System.currentTimeMillis());
		FirebaseAnalyticsHelper.getInstance(context).sendEvent(event, params);

	}
	
	/**
	 * After the instant notification has been shown, the alarm is re-armed on every call. Before
	 * that it is armed only from max passed level 5 upward and when either wake condition holds;
	 * otherwise any pending alarm is left as it is.
	 */
	public static void scheduleInstantWakeup(Context context) {
		if(isInstantWakeupShown(context)){
			AlarmScheduler.cancelAlarm(context);
			AlarmScheduler.setAlarm(context, wakeupDelayMillis);
		}else{
			if(SharedPrefs.getInt(MyApplication.instance,
					NotificationUtil.PREF_KEY_MAX_PASSED_LEVEL, 0) >= 5){

				final boolean shouldShowNoCoinsNtf = UserNotificationManager
						.shouldShowNoCoinsWakeNotifycation();
				final boolean shouldShowBoringWKNtf = UserNotificationManager
						.shouldShowBoringWakeNotifycation();
				if(shouldShowNoCoinsNtf || shouldShowBoringWKNtf){
					//满足弹框条件
					AlarmScheduler.cancelAlarm(context);
					AlarmScheduler.setAlarm(context, wakeupDelayMillis);
				}
			}
		}
	}
}
