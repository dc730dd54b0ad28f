/*
 * Arms and cancels one wake-up alarm that broadcasts to InstantWakeupReceiver. Both methods build
 * an equal PendingIntent (request code 0, same receiver class), so cancelAlarm removes whatever
 * setAlarm armed, and a new setAlarm replaces the earlier alarm.
 */
package com.dravorio.addictive.home.block.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class AlarmScheduler {
	public static void cancelAlarm(Context context) {
		// 取消定时器
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, new Intent(
				context, InstantWakeupReceiver.class), 0);
		am.cancel(pi);
	}

	public static void setAlarm(Context context, long localTime) {
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(context, InstantWakeupReceiver.class);
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, 0);
		// localTime is a delay, not a clock time. With 120000 the broadcast fires two minutes from
		// now, and RTC_WAKEUP wakes the device for it.
		long triggerAtTime = System.currentTimeMillis() + localTime;
		// Exact alarms need KitKat and alarms that fire while idle need M, so older releases fall
		// back to the plainer calls.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			// 只有一个响应时间，表示在这个时间会发出广播，
			am.set(AlarmManager.RTC_WAKEUP, triggerAtTime, pi);
		} else if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			// 只有一个响应时间，表示在这个时间会发出广播，
			am.setExact(AlarmManager.RTC_WAKEUP, triggerAtTime, pi);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// 6.0及以上在设备空闲时也能触发
			am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtTime,
					pi);
		}
	}
}
