// Stand-in for androidx.core.app.NotificationCompat (androidx is not on Maven Central): only the
// Builder members NotificationHelper calls, handed on to android.app.Notification.Builder.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

public class NotificationCompat {

	public static class Builder {
		private final Notification.Builder builder;

		/**
		 * The compat builder ignores the channel below Android 8.0; here it goes to a
		 * Notification.Builder constructor that exists only from API 26.
		 */
		public Builder(Context context, String channelId) {
			builder = new Notification.Builder(context, channelId);
		}

		public Builder(Context context) {
			builder = new Notification.Builder(context);
		}

		public Builder setSmallIcon(int icon) {
			builder.setSmallIcon(icon);
			return this;
		}

		public Builder setAutoCancel(boolean autoCancel) {
			builder.setAutoCancel(autoCancel);
			return this;
		}

		public Builder setCustomContentView(RemoteViews contentView) {
			builder.setCustomContentView(contentView);
			return this;
		}

		public Builder setContent(RemoteViews contentView) {
			builder.setContent(contentView);
			return this;
		}

		public Builder setContentIntent(PendingIntent intent) {
			builder.setContentIntent(intent);
			return this;
		}

		public Builder setDeleteIntent(PendingIntent intent) {
			builder.setDeleteIntent(intent);
			return this;
		}

		public Notification build() {
			return builder.build();
		}
	}
}
