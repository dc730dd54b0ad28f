package com.dravorio.addictive.home.block.notification;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Told when the user dismisses a notification; each dismissal lowers the chance of the next one.
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {

	public static PendingIntent getDeleteIntent(Context context, int category) {
		Intent intent = new Intent(context, NotificationBroadcastReceiver.class);
		return PendingIntent.getBroadcast(context, category, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		UserNotificationManager.ignoreNotification();
	}
}
