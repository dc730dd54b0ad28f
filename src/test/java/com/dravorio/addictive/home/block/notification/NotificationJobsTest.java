/*
 * Covers the re-engagement notification flow under Robolectric. Progress values sent from Unity
 * are stored in preferences, and leaving the game arms an alarm. The alarm or the wake receiver
 * posts notification 211 on a channel chosen by notification type, and taps and dismissals change
 * the stored show chance. setUp takes shadows of the alarm and notification managers and resets
 * Unity messages, both event lists and the activity's static flags, because statics outlive each
 * test. Helpers idle the main looper so that broadcast work runs before the asserts.
 */
package com.dravorio.addictive.home.block.notification;

import static com.dravorio.addictive.home.block.notification.UserNotificationManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dravorio.addictive.home.block.MyApplication;
import com.dravorio.addictive.home.block.R;
import com.dravorio.addictive.home.block.UnityPlayerActivity;
import com.dravorio.addictive.home.block.util.SharedPrefs;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.player.UnityPlayer;

import lib.base.analytics.EventRecorder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {
	/**
	 * One hour in milliseconds, used to age the last-show time on either side of the six-hour gap.
	 */
	private static final long HOUR = 60 * 60 * 1000L;
	private Application app;
	private ShadowAlarmManager alarms;
	private ShadowNotificationManager notifications;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		alarms = shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
		notifications = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class));
		UnityPlayer.messages.clear();
		EventRecorder.events.clear();
		FirebaseAnalytics.events.clear();
		UnityPlayerActivity.sPlayerActivity = null;
		UnityPlayerActivity.mIsRunning = false;
		UnityPlayerActivity.mWakeUpBackground = false;
		UnityPlayerActivity.mNtfId = 0;
	}

	/**
	 * Sets the three inputs the wakeup rules read: highest passed level, coin count, and whether
	 * the level is finished (1) or still open (0).
	 */
	private void progress(int maxLevel, int coins, int levelFinish) {
		recordMaxPassedLevel(maxLevel);
		updateCoinValue(coins);
		recordLevelFinish(levelFinish);
	}

	private ActivityController<UnityPlayerActivity> leaveGame() {
		// setup then pause, so the activity has run and is now in the background, as when the
		// player leaves.
		return Robolectric.buildActivity(UnityPlayerActivity.class).setup().pause();
	}

	private void fireAlarm() {
		// Fires the earliest scheduled alarm; the idle lets the broadcast it queues on the main
		// looper run.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void wakeReceiver() {
		app.sendBroadcast(new Intent(app, InstantWakeupReceiver.class));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String shown(int viewId) {
		// Inflates the RemoteViews of notification 211 into a throwaway FrameLayout to read one
		// view's text; 211 must already be posted.
		Notification n = notifications.getNotification(211);
		return ((TextView) n.contentView.apply(app, new FrameLayout(app)).findViewById(viewId))
				.getText().toString();
	}

	/**
	 * Passes when the shown title equals any of the given strings, for notifications that can show
	 * one of several titles.
	 */
	private void assertShownOneOf(int... titleIds) {
		String[] titles = new String[titleIds.length];
		for (int i = 0; i < titleIds.length; i++) {
			titles[i] = app.getString(titleIds[i]);
		}
		assertTrue(Arrays.asList(titles).contains(shown(R.id.title)));
	}

	private SharedPreferences prefs() {
		return MyApplication.instance.getPreferences();
	}

	@Test
	public void unityProgressIsStoredWhereTheRulesReadIt() {
		// Passed level 31 with 80 coins on an open level makes both the no-coins and the boring
		// wakeup checks true.
		progress(31, 80, 0);
		setDailyChallengeEnableLevel(10);
		// The win time is passed in seconds and read back unchanged from notif_challenge_win_time.
		recordCurrentStatus(13, 1700000000L, "apple");
		setIsNotificationOn(0);
		RecordOperationInLevel();
		assertEquals(31, NotificationUtil.getMaxPassedLevel());
		assertTrue(shouldShowNoCoinsWakeNotifycation() && shouldShowBoringWakeNotifycation());
		assertEquals(10, SharedPrefs.getInt(app, NotificationUtil.KEY_NOTIF_CHALLENGE_ENABLE_LEVEL, 0));
		assertEquals(13, getCurrentLevel());
		assertEquals(1700000000L, prefs().getLong("notif_challenge_win_time", 0));
		assertFalse(isNotificationOn());
		assertTrue(SharedPrefs.getBoolean(app, NotificationUtil.PREF_KEY_HAS_OPERATION_IN_LEVEL, false));
		recordLevelFinish(1);
		assertTrue(isLevelFinish());
	}

	@Test
	public void leavingAStuckLevelArmsAnAlarmTwoMinutesAheadAndResumeCancelsIt() {
		// Level 5 with 99 coins on an open level qualifies, so pausing arms an alarm about two
		// minutes ahead (one second tolerance), and resuming removes it.
		progress(5, 99, 0);
		ActivityController<UnityPlayerActivity> game = leaveGame();
		assertEquals(System.currentTimeMillis() + 2 * 60 * 1000L,
				alarms.peekNextScheduledAlarm().getTriggerAtMs(), 1000);
		game.resume();
		assertNull(alarms.peekNextScheduledAlarm());
	}

	@Test
	public void alarmInTheBackgroundPostsTheInstantWakeupNotInTheForeground() {
		progress(5, 99, 0);
		ActivityController<UnityPlayerActivity> game = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		// With the game in the foreground the receiver posts nothing; after pause the alarm posts
		// the instant wakeup on channel "10" and marks it shown.
		wakeReceiver();
		assertNull(notifications.getNotification(211));
		game.pause();
		fireAlarm();
		assertEquals("10", notifications.getNotification(211).getChannelId());
		assertEquals(app.getString(R.string.nt_instant_wakeup_title), shown(R.id.title));
		assertEquals(app.getString(R.string.nt_instant_wakeup_content), shown(R.id.summary));
		assertTrue(InstantWakeupHelper.isInstantWakeupShown(app));
		assertTrue(UnityPlayerActivity.mWakeUpBackground);
	}

	@Test
	public void laterAlarmShowsAWakeupPastSixHoursWhenTheRollAllows() {
		// Once the instant wakeup has been shown, later wakes use channel "1" and a wakeup title
		// if the last show was over six hours ago (here seven); showing stamps the last-show time
		// with now.
		InstantWakeupHelper.markInstantWakeupShown(app);
		SharedPrefs.putLong(app, NotificationUtil.PREF_KEY_NOTIFICATION_LAST_SHOW_TIME,
				System.currentTimeMillis() - 7 * HOUR);
		wakeReceiver();
		assertEquals("1", notifications.getNotification(211).getChannelId());
		assertShownOneOf(R.string.notify_wakeup_title1, R.string.notify_wakeup_title2, R.string.notify_wakeup_title3);
		assertEquals(System.currentTimeMillis(), NotificationUtil.getLastNotificationShowTime(), 1000);
	}

	@Test
	public void tapOpensTheGameWithItsCategoryAndWakesUnityOnce() {
		progress(5, 99, 0);
		ActivityController<UnityPlayerActivity> game = leaveGame();
		fireAlarm();
		Intent tap = shadowOf(notifications.getNotification(211).contentIntent).getSavedIntent();
		// The tap intent is delivered twice, yet Unity gets OnInstantWakeInvoke once, and the
		// click is recorded by both EventRecorder and FirebaseAnalytics.
		game.newIntent(tap).resume();
		game.newIntent(tap);
		assertTrue(UnityPlayerActivity.isFromInstantWakeNotify());
		assertFalse(UnityPlayerActivity.isFromDailyChallengeNotify());
		assertTrue(isFromNotification());
		assertEquals(1, Collections.frequency(UnityPlayer.messages, "AdBridge.OnInstantWakeInvoke()"));
		assertTrue(EventRecorder.events.stream().anyMatch(e -> e.matches("event ws_ntf 10_custom_inst_\\d click .*")));
		assertTrue(FirebaseAnalytics.events.stream().anyMatch(e -> e.name.equals("Instant_wakeup_notify_click")));
	}

	@Test
	public void dismissLowersTheChanceAndPlayingAfterATapRestoresIt() throws Exception {
		showNtfOfType(NTF_CATEGORY_WAKEUP, false);
		Notification n = notifications.getNotification(211);
		// The delete intent scales the stored chance from 1.0 to 0.7; opening from the tap and
		// then acting in a level restores 1.0.
		n.deleteIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0.7f, prefs().getFloat("notif_probability", 0), 1e-4f);
		Robolectric.buildActivity(UnityPlayerActivity.class, shadowOf(n.contentIntent).getSavedIntent()).setup();
		RecordOperationInLevel();
		assertEquals(1.0f, prefs().getFloat("notif_probability", 0), 1e-4f);
	}

	@Test
	public void instantWakeupNeedsLevelFiveAndFewCoinsOnAnOpenLevelOrPastLevelThirty() {
		// No alarm for level 4, for level 5 with 100 coins, or for level 30 with the level
		// finished; level 31 arms one even with 500 coins and a finished level.
		int[][] none = {{4, 50, 0}, {5, 100, 0}, {30, 50, 1}};
		for (int[] p : none) {
			progress(p[0], p[1], p[2]);
			InstantWakeupHelper.scheduleInstantWakeup(app);
			assertNull(alarms.peekNextScheduledAlarm());
		}
		progress(31, 500, 1);
		InstantWakeupHelper.scheduleInstantWakeup(app);
		fireAlarm();
		// The alarm armed at level 31 posts on channel "11" with one of the three daily challenge
		// titles.
		assertEquals("11", notifications.getNotification(211).getChannelId());
		assertShownOneOf(R.string.nt_dc_title1, R.string.nt_dc_title2, R.string.nt_dc_title3);
	}

	@Test
	public void dailyChallengeTypeNeedsTargetAndEnableLevelAndNoWinToday() {
		// Daily challenge needs max level at TARGET_LEVEL and an enable level not above it. A win
		// stamped 24 hours ago still allows it, while a win stamped now falls back to wakeup;
		// times are in seconds.
		progress(NotificationUtil.TARGET_LEVEL - 1, 0, 0);
		assertEquals(NTF_CATEGORY_WAKEUP, getNtfType());
		progress(NotificationUtil.TARGET_LEVEL, 0, 0);
		setDailyChallengeEnableLevel(NotificationUtil.TARGET_LEVEL + 1);
		assertEquals(NTF_CATEGORY_WAKEUP, getNtfType());
		setDailyChallengeEnableLevel(NotificationUtil.TARGET_LEVEL);
		recordCurrentStatus(1, (System.currentTimeMillis() - 24 * HOUR) / 1000, "");
		assertEquals(NTF_CATEGORY_DAILY_CHALLENGE, getNtfType());
		recordCurrentStatus(1, System.currentTimeMillis() / 1000, "");
		assertEquals(NTF_CATEGORY_WAKEUP, getNtfType());
	}

	@Test
	public void laterWakeupsWaitSixHoursAndRollOncePerDay() {
		InstantWakeupHelper.markInstantWakeupShown(app);
		// Five hours since the last show is too soon, and at seven hours a chance of 0 fails the
		// roll.
		SharedPrefs.putLong(app, NotificationUtil.PREF_KEY_NOTIFICATION_LAST_SHOW_TIME,
				System.currentTimeMillis() - 5 * HOUR);
		assertFalse(InstantWakeupHelper.shouldShowWakeup(app));
		SharedPrefs.putLong(app, NotificationUtil.PREF_KEY_NOTIFICATION_LAST_SHOW_TIME,
				System.currentTimeMillis() - 7 * HOUR);
		sNextNotificationChance = 0f;
		assertFalse(InstantWakeupHelper.shouldShowWakeup(app));
		// After that failed roll the receiver posts nothing, even with the chance back at 1.
		sNextNotificationChance = 1f;
		wakeReceiver();
		assertNull(notifications.getNotification(211));
	}

	@Test
	public void eachDismissCutsTheChanceBy30PercentDownTo0Point3() {
		// Each ignore multiplies by 0.7: 1.0, 0.7, 0.49, 0.343, and the next step (0.2401) is
		// raised to the 0.3 floor.
		float[] expected = {0.7f, 0.49f, 0.343f, 0.3f};
		for (float chance : expected) {
			ignoreNotification();
			assertEquals(chance, sNextNotificationChance, 1e-4f);
		}
		// Acting in a level that was not opened from a tap leaves the chance at 0.3, unlike the
		// restore in the dismiss test.
		RecordOperationInLevel();
		assertEquals(0.3f, sNextNotificationChance, 1e-4f);
	}
}
