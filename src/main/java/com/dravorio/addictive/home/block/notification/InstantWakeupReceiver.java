/*
 * Handles the alarm broadcast and does nothing while the game activity exists and is running. The
 * first delivery shows the instant notification. Later deliveries show a regular wake-up or
 * daily-challenge notification only when the probability gate passes. The receiver never re-arms
 * the alarm itself.
 */
package com.dravorio.addictive.home.block.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dravorio.addictive.home.block.UnityPlayerActivity;
import com.dravorio.addictive.home.block.analytics.AnalyticsHelper;

public class InstantWakeupReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (UnityPlayerActivity.sPlayerActivity != null
				&& UnityPlayerActivity.mIsRunning) {
			return;
		}

		if (InstantWakeupHelper.isInstantWakeupShown(context)) {
			if (InstantWakeupHelper.shouldShowWakeup(context)) {
				int wakeUpType = UserNotificationManager.getNtfType();
				UserNotificationManager.showNtfOfType(wakeUpType, true);
				AnalyticsHelper.sendRealTimeEvents("ws_ntf",
						String.valueOf(wakeUpType), "show");
			}
		} else {
			InstantWakeupHelper.showInstantWakeupNotification(context);

			// Tells an existing but backgrounded activity that this notification woke it, through
			// a static flag.
			if (UnityPlayerActivity.sPlayerActivity != null
					&& !UnityPlayerActivity.mIsRunning) {
				UnityPlayerActivity.mWakeUpBackground = true;
			}
		}
	}
}
