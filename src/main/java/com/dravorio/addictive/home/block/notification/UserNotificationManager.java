/*
 * Holds the notification state shared by the game and the alarm receiver. Static fields mirror
 * values in the app preferences and SharedPrefs, progress setters persist them, and predicates
 * read them back to choose whether and which notification to show. The show chance adapts: it
 * shrinks by 30% per ignored notification down to 0.3. It returns to 1.0 when the player acts
 * after opening from a notification. Init must run before any gate reads the chance, because the
 * static float starts at 0 and no nextFloat roll is below 0.
 */
package com.dravorio.addictive.home.block.notification;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dravorio.addictive.home.block.MyApplication;
import com.dravorio.addictive.home.block.UnityPlayerActivity;
import com.dravorio.addictive.home.block.util.SharedPrefs;
import com.dravorio.addictive.home.block.util.Utility;

import java.util.Random;

public class UserNotificationManager {
	/**
	 * Cached copy of "notif_cur_level", kept in step by Init and recordCurrentStatus.
	 */
	private static int mCurLevel = 0;
	private static boolean sShouldLaunchLuckySpin = false;
	private static boolean sIsFromNotification = false;
	/**
	 * While only Init and the methods below load and change it, it stays between 0.3 and 1.0. The
	 * show gates compare it with a random float.
	 */
	public static float sNextNotificationChance;// 通知概率
	/**
	 * Shared by shouldShowNotification and InstantWakeupHelper.shouldShowWakeup. Once it is true,
	 * neither method rolls again until the stored roll time falls on an earlier day.
	 */
	public static boolean sCalculatedProbility = false;
	private static boolean mShouldOpenWordPage = false;

	private static int mNotifyType;

	/**
	 * Category codes go to NotificationHelper as plain ints, where they also become channel ids
	 * and analytics labels.
	 */
	public static final int NTF_CATEGORY_WAKEUP = 1;
	public static final int NTF_CATEGORY_LINK_CHEST_OPEN = 2;
	public static final int NTF_CATEGORY_LINK_CHEST_WILL_END = 3;
	public static final int NTF_CATEGORY_STAR_CHEST_OPEN = 4;
	public static final int NTF_CATEGORY_STAR_CHEST_WILL_END = 5;
	public static final int NTF_CATEGORY_MISSION_START = 6;
	public static final int NTF_CATEGORY_MISSION_PROGRESS = 7;
	public static final int NTF_CATEGORY_MISSION_FINISH = 8;

	public static final int NTF_CATEGORY_DAILY_CHALLENGE = 9;
	public static final int NTF_CATEGORY_INSTANT_WAKEUP = 10;
	public static final int NTF_CATEGORY_INSTANT_WAKEUP_DAILY_CHALLENGE = 11;

	public static void Init() {
		SharedPreferences notif = MyApplication.instance.getPreferences();
		sIsFromNotification = false;
		sCalculatedProbility = false;
		sNextNotificationChance = notif.getFloat("notif_probability", 1.0f);
		mCurLevel = notif.getInt("notif_cur_level", 0);
	}

	/**
	 * 判断关卡是否已经完成
	 */
	public static boolean isLevelFinish() {
		return SharedPrefs.getBoolean(MyApplication.instance,
				NotificationUtil.PREF_KEY_IS_LEVEL_FINISH, false);
	}

	/**
	 * 判断关卡是否已经进益
	 */
	private static boolean isHasOperation() {
		if (MyApplication.instance == null) {
			return false;
		}
		return SharedPrefs.getBoolean(MyApplication.instance,
				NotificationUtil.PREF_KEY_HAS_OPERATION_IN_LEVEL, false);
	}

	/**
	 * 记录关卡是否进入
	 */
	public static void RecordOperationInLevel() {
		if (MyApplication.instance == null) {
			return;
		}
		SharedPrefs.putBoolean(MyApplication.instance,
				NotificationUtil.PREF_KEY_HAS_OPERATION_IN_LEVEL, true);

		recordFirstOperationFromNtf();
	}

	/**
	 * arg 1 marks the level finished. Any other value marks it unfinished and also clears the
	 * in-level operation flag.
	 */
	public static void recordLevelFinish(int arg) {
		if (MyApplication.instance == null) {
			return;
		}
		SharedPrefs.putBoolean(MyApplication.instance,
				NotificationUtil.PREF_KEY_IS_LEVEL_FINISH, (arg == 1));
		if (arg != 1) {
			SharedPrefs.putBoolean(MyApplication.instance,
					NotificationUtil.PREF_KEY_HAS_OPERATION_IN_LEVEL, false);
		}
	}

	public static int getCurrentLevel() {
		return (mCurLevel);
	}

	/**
	 * Resets the per-day show probability when the last show was on an earlier day. It returns
	 * daily challenge only when the max passed level reaches both TARGET_LEVEL and the challenge
	 * enable level, and the challenge was not won today. In every other case it returns plain
	 * wake-up. The win time is treated as seconds, hence the × 1000.
	 */
	public static int getNtfType() {
		long lastShowTime = NotificationUtil.getLastNotificationShowTime();
		if (!Utility.isSameDay(System.currentTimeMillis(), lastShowTime)) {
			NotificationUtil.resetNotificationShowProbility();
		}
		if (!isLevelFinish()) {
			isHasOperation();
		}
		MyApplication.instance.getPreferences().getString("notif_miss_answer", "");
		if (NotificationUtil.getMaxPassedLevel() < NotificationUtil.TARGET_LEVEL) {
			return NTF_CATEGORY_WAKEUP;
		}
		int dailyChallengeEnableLevel = SharedPrefs.getInt(MyApplication.instance,
				NotificationUtil.KEY_NOTIF_CHALLENGE_ENABLE_LEVEL, 0);
		if (NotificationUtil.getMaxPassedLevel() < dailyChallengeEnableLevel) {
			return NTF_CATEGORY_WAKEUP;
		}
		long lastDailyChallengeWinTime = MyApplication.instance.getPreferences()
				.getLong("notif_challenge_win_time", System.currentTimeMillis());
		if (Utility.isSameDay(System.currentTimeMillis(),
				lastDailyChallengeWinTime * 1000L)) {
			return NTF_CATEGORY_WAKEUP;
		}
		return NTF_CATEGORY_DAILY_CHALLENGE;
	}

	/**
	 * Remembers that the game was opened from a notification; RecordOperationInLevel later uses
	 * this flag to restore the full chance.
	 */
	public static void launchFromNotification(int notifyType) {
		sIsFromNotification = true;
		mNotifyType = notifyType;
	}

	/**
	 * A win time of zero or below, or an empty miss answer, leaves the stored value untouched, so
	 * callers can pass them to update only the level. apply writes in the background, while the
	 * cache updates at once.
	 */
	public static void recordCurrentStatus(int curLevel,
			long dailyChallengeWinTime, String curMissAnswer) {
		SharedPreferences notif = MyApplication.instance.getPreferences();
		SharedPreferences.Editor edit = notif.edit();
		edit.putInt("notif_cur_level", curLevel);
		if (dailyChallengeWinTime > 0) {
			edit.putLong("notif_challenge_win_time", dailyChallengeWinTime);
		}
		if (!TextUtils.isEmpty(curMissAnswer)) {
			edit.putString("notif_miss_answer", curMissAnswer);
		}
		edit.apply();
		mCurLevel = curLevel;
	}

	/**
	 * Every category other than daily challenge gets one of three wake-up texts. The show time is
	 * then recorded under the matching probability key.
	 */
	public static void showNtfOfType(int ntType, boolean instantWakeup) {
		if (ntType != NTF_CATEGORY_DAILY_CHALLENGE) {
			final int index = NotificationUtil.getRandomIndex(3);
			final String wkTitle = NotificationHelper.getWakeupTitle(MyApplication.instance, index);
			final String wkContent = NotificationHelper.getWakeupContent(MyApplication.instance,
					index);
			NotificationHelper.showNotification(MyApplication.instance,
					ntType, wkTitle,
					wkContent, instantWakeup);

			NotificationUtil
					.recordLastNotificationShowTime(NotificationUtil.PREF_KEY_NT_WAKEUP_PROBABILITY);

		} else {
			final int index = NotificationUtil.getRandomIndex(3);
			final String wkTitle = NotificationHelper.getDailyChallengeTitle(MyApplication.instance, index);
			final String wkContent = NotificationHelper.getDailyChallengeContent(MyApplication.instance,
					index);
			NotificationHelper
					.showNotification(MyApplication.instance, NTF_CATEGORY_DAILY_CHALLENGE, wkTitle,
							wkContent, instantWakeup);
			NotificationUtil
					.recordLastNotificationShowTime(NotificationUtil.PREF_KEY_NT_DAILY_CHALLENGE_PROBABILITY);
		}
	}

	public static boolean isFromNotification() {
		return sIsFromNotification;
	}

	public static void recordFirstOperationFromNtf() {
		if (sIsFromNotification) {
			// Acting after opening from a notification undoes all earlier reductions of the
			// chance.
			sNextNotificationChance = 1.0f;
			MyApplication.instance.getPreferences().edit()
					.putFloat("notif_probability", sNextNotificationChance)
					.apply();
		}
	}

	public static void ignoreNotification() {
		reduceProbability();
	}

	/**
	 * Each call multiplies the chance by 0.7, with a floor of 0.3: 1.0, 0.7, 0.49, 0.343, then
	 * 0.2401 is raised to 0.3. The value is persisted so that Init reloads it.
	 */
	public static void reduceProbability() {
		sNextNotificationChance *= 0.7f;
		if (sNextNotificationChance < 0.3f) {
			sNextNotificationChance = 0.3f;
		}

		MyApplication.instance.getPreferences().edit()
				.putFloat("notif_probability", sNextNotificationChance).apply();

	}

	/**
	 * Read-and-clear: a true value is reported once, and later calls return false until it is set
	 * again.
	 */
	public static boolean shouldOpenWordPage() {
		boolean shouldOpenWordPage = mShouldOpenWordPage;
		mShouldOpenWordPage = false;
		return shouldOpenWordPage;
	}

	/**
	 * 1 turns notifications on and any other value turns them off; isNotificationOn treats a
	 * never-set value as on.
	 */
	public static void setIsNotificationOn(int isOpen) {
		MyApplication.instance.getPreferences().edit().putBoolean("OPEN_NTF", isOpen == 1).apply();
	}

	public static boolean isNotificationOn() {
		return MyApplication.instance.getPreferences().getBoolean("OPEN_NTF", true);
	}

	/**
	 * 记录当前通过的关卡
	 * 
	 * @param level
	 */
	public static void recordMaxPassedLevel(int level) {

		if (MyApplication.instance == null) {
			return;
		}
		SharedPrefs.putInt(MyApplication.instance,
				NotificationUtil.PREF_KEY_MAX_PASSED_LEVEL, level);
	}

	public static void setDailyChallengeEnableLevel(int level) {
		if (MyApplication.instance == null) {
			return;
		}
		SharedPrefs.putInt(MyApplication.instance,
				NotificationUtil.KEY_NOTIF_CHALLENGE_ENABLE_LEVEL, level);
	}

	/**
	 * 更新coin值
	 * 
	 * @param value
	 */
	public static void updateCoinValue(int value) {
		if (MyApplication.instance == null) {
			return;
		}
		SharedPrefs.putInt(MyApplication.instance,
				NotificationUtil.PREF_KEY_COINS, value);
	}

	/**
	 * 即时唤醒通知的展示逻辑
	 * 1. 当玩家的关卡数大于30时，显示无聊通知
	 * 
	 * 2.当coin值小于100且关卡未完成时，显示缺钱通知
	 */

	public static boolean shouldShowBoringWakeNotifycation(){
		int curMaxPassLevel = SharedPrefs.getInt(MyApplication.instance, NotificationUtil.PREF_KEY_MAX_PASSED_LEVEL, 0);
		// The boring wake-up applies from max passed level 31 upward; a missing value counts as 0.
		return curMaxPassLevel > 30;
	}
	
	public static boolean shouldShowNoCoinsWakeNotifycation(){
		int coinsValue = SharedPrefs.getInt(MyApplication.instance, NotificationUtil.PREF_KEY_COINS,
				0);
		// With 80 coins mid-level this is true; with 80 coins after finishing, false. A missing
		// coin value counts as 0.
		return coinsValue < 100 && !isLevelFinish();
	}
	
	/**
	 * 基础唤醒
	 */
	public static boolean shouldShowNotification(Context context, int level, int hours, int afterhours) {
		// A missing last play time reads as 0, so the elapsed time counts from the epoch and
		// passes any ordinary interval.
		long lastPlayTime = MyApplication.instance.getPreferences().getLong("last_play_time", 0);
		// 未配置时默认间隔12小时，否则按当前关卡选择配置的小时数
		long hoursTime = 12;
		// Example: level 10, hours 6, afterhours 24 and a cached level of 4 give 6 hours
		// (21,600,000 ms); from level 10 on, the interval is 24 hours. Any argument of zero or
		// below keeps the 12-hour default.
		if (level > 0 && hours > 0 && afterhours > 0) {
			hoursTime = (mCurLevel<level?hours:afterhours) ;
		}
		long disTime = hoursTime * 60 * 60 * 1000;

		if (!UnityPlayerActivity.mIsRunning) {
			final long invokeInterval = System.currentTimeMillis() - lastPlayTime;
			if (invokeInterval > disTime) {
				// 触发时间大于间隔时间
				if (!UserNotificationManager.sCalculatedProbility || !Utility.isSameDay(
						SharedPrefs.getLong(context, "last_calc_probability"),
						System.currentTimeMillis())) {
					sCalculatedProbility = true;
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

}
