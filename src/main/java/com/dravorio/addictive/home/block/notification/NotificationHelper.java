/*
 * Builds and posts the game's custom-layout notifications. showNotification fills a RemoteViews
 * with a random one of five images plus the given title and text. It then hands the view to a
 * channel-based builder on Android O and later, or to a compat builder before that. Both builders
 * attach a tap intent into UnityPlayerActivity and a delete intent keyed by category, and both
 * post under the fixed id 211. Each title and content getter maps index 0 to 2 onto three string
 * variants.
 */
package com.dravorio.addictive.home.block.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.dravorio.addictive.home.block.R;
import com.dravorio.addictive.home.block.UnityPlayerActivity;
import com.dravorio.addictive.home.block.analytics.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class NotificationHelper {

	public static String getWakeupTitle(Context context, int index) {
		String title = null;
		switch (index) {
		case 0:
			title = context.getString(R.string.notify_wakeup_title1);
			break;

		case 1:
			title = context.getString(R.string.notify_wakeup_title2);
			break;

		case 2:
			title = context.getString(R.string.notify_wakeup_title3);
			break;

		// Any index outside 0 to 2, negatives included, reuses the first variant instead of
		// failing.
		default:
			title = context.getString(R.string.notify_wakeup_title1);
			break;
		}
		return title;
	}

	public static String getWakeupContent(Context context, int index) {
		String content = null;
		switch (index) {
		case 0:
			content = context.getString(R.string.notify_wakeup_content1);
			break;

		case 1:
			content = context.getString(R.string.notify_wakeup_content2);
			break;

		case 2:
			content = context.getString(R.string.notify_wakeup_content3);
			break;

		// Same fallback as the titles, so an out-of-range index still gets matching first-variant
		// text.
		default:
			content = context.getString(R.string.notify_wakeup_content1);
			break;
		}
		return content;
	}

	public static void showNotification(Context context, int category,
			String title, String content, boolean isInstantWakeup) {
		List<Integer> custom = new ArrayList<Integer>();
		custom.add(R.drawable.ntf_t1);
		custom.add(R.drawable.ntf_t2);
		custom.add(R.drawable.ntf_t3);
		custom.add(R.drawable.ntf_t4);
		custom.add(R.drawable.ntf_t5);
		RemoteViews contentView = null;
		
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			contentView = new RemoteViews(context.getPackageName(),
					R.layout.notify_custom);
		} else {
			contentView = new RemoteViews(context.getPackageName(),
					R.layout.notify_custom_low);
		}

		Random random = new Random();
		// n (0 to 4) picks the image, and n + 5 (5 to 9) becomes the view id in the tap intent and
		// the analytics label. For example, category 10 with n 2 logs "10_custom_inst_7".
		int n = random.nextInt(5);
		contentView.setImageViewResource(R.id.img, custom.get(n));
		contentView.setTextViewText(R.id.title, title);
		contentView.setTextViewText(R.id.summary, content);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// The category number serves as channel id, name and description, so each category
			// gets its own channel, such as "10".
			showNotificationWithChannel(context, String.valueOf(category),
					String.valueOf(category), String.valueOf(category),
					contentView, category, n + 5, isInstantWakeup);
		} else {
			showNotificationCompat(context, contentView, category,
					n + 5, isInstantWakeup);
		}
		if (isInstantWakeup) {
			AnalyticsHelper.sendRealTimeEvents("ws_ntf", category
					+ "_custom_inst_" + (n + 5), "show");
		} else {
			AnalyticsHelper.sendRealTimeEvents("ws_ntf", category + "_custom_"
					+ (n + 5), "show");
		}

	}

	/**
	 * Constructs the Notification channel for the notification depending on the
	 * SDK version.
	 * 
	 * @param channelId
	 *            channel id
	 * @param channelName
	 *            channel name
	 * @param channelDescription
	 *            channel description
	 * 
	 */

	@TargetApi(Build.VERSION_CODES.O)
	private static void showNotificationWithChannel(Context context, String channelId,
			String channelName, String channelDescription,
			RemoteViews contentView, int category, int notifyViewId,
			boolean isInstantWakeup) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager notificationManager = context
					.getSystemService(NotificationManager.class);
			NotificationChannel channel = new NotificationChannel(channelId,
					channelName, NotificationManager.IMPORTANCE_DEFAULT);
			channel.setDescription(channelDescription);
			// Creating the channel on every post is harmless, because an existing channel with the
			// same id is not recreated.
			notificationManager.createNotificationChannel(channel);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(
					context, channelId);
			builder.setSmallIcon(R.drawable.ic_sbar_daily_challenge);
			builder.setAutoCancel(true);
			builder.setCustomContentView(contentView);
			Intent intent = UnityPlayerActivity.createIntentFromNtf(context,
					category, -1, notifyViewId, isInstantWakeup);
			// Request code 0 with FLAG_UPDATE_CURRENT means a later notification whose intent
			// matches an earlier one overwrites its extras. The pending tap then carries the
			// newest category and view id.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
					intent, PendingIntent.FLAG_UPDATE_CURRENT);
			builder.setContentIntent(pendingIntent);
			// Swiping the notification away delivers the PendingIntent returned for this category.
			PendingIntent deleteIntent = NotificationBroadcastReceiver.getDeleteIntent(context,
					category);
			builder.setDeleteIntent(deleteIntent);
			Notification notification = builder.build();
			notification.flags |= Notification.FLAG_SHOW_LIGHTS;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
				notification.priority = Notification.PRIORITY_MAX;
			// The compat path uses the same id 211, so a new notification of any category replaces
			// the one still visible.
			notificationManager.notify(211, notification);
		}
	}

	/**
	 * Constructs a notification, using Support Library's NotificationCompat
	 * version of Notification.Builder class.
	 */
	private static void showNotificationCompat(Context context, RemoteViews contentView,
			int category, int notifyViewId, boolean isInstantWakeup) {
		// This builder has no channel id and is only reached below O, where channels do not exist.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				context);
		builder.setSmallIcon(R.drawable.ic_sbar_daily_challenge);
		builder.setAutoCancel(true);
		// setContent is the pre-Nougat way to supply a custom view; Nougat and later take
		// setCustomContentView.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			builder.setCustomContentView(contentView);
		} else {
			builder.setContent(contentView);
		}

		Intent intent = UnityPlayerActivity.createIntentFromNtf(context,
				category, -1, notifyViewId, isInstantWakeup);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(pendingIntent);

		PendingIntent deleteIntent = NotificationBroadcastReceiver.getDeleteIntent(context,
				category);
		builder.setDeleteIntent(deleteIntent);
		Notification notification = builder.build();

		// Below O there are no channels, so this maximum priority alone sets how prominently the
		// notification appears.
		notification.priority = Notification.PRIORITY_MAX;
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(211, notification);
	}


	/********************************** daily challenge ********************************/

	public static String getDailyChallengeTitle(Context context, int index) {
		String title = null;
		switch (index) {
		case 0:
			title = context.getString(R.string.nt_dc_title1);
			break;

		case 1:
			title = context.getString(R.string.nt_dc_title2);
			break;

		case 2:
			title = context.getString(R.string.nt_dc_title3);
			break;

		// As with the wake-up getters, any index outside 0 to 2 yields the first challenge title.
		default:
			title = context.getString(R.string.nt_dc_title1);
			break;
		}
		return title;
	}
	
	public static String getDailyChallengeContent(Context context, int index) {
		String content = null;
		switch (index) {
		case 0:
			content = context.getString(R.string.nt_dc_content1);
			break;

		case 1:
			content = context.getString(R.string.nt_dc_content2);
			break;

		case 2:
			content = context.getString(R.string.nt_dc_content3);
			break;

		default:
			content = context.getString(R.string.nt_dc_content1);
			break;
		}
		return content;
	}
/********************************** end daily challenge ********************************/

}
