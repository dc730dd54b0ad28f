/*
 * Runs the app's background reporting on the IntentService worker thread: each intent calls
 * runBackgroundTasks, which throttles an online log through a timestamp in the "block"
 * preferences, flushes pending logs and then sends two reach reports. The static methods can also
 * be called directly with any Context.
 */
package com.dravorio.addictive.home.block.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dravorio.addictive.home.block.analytics.AnalyticsHelper;

import h2.LogSender;

import q3.DeviceInfo;

import s2.ReachReporter;

public class SyncService extends IntentService {

    public SyncService() {
        super("SyncService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        runBackgroundTasks(this);
    }

    public static void sendPeriodicOnlineLog(final Context context) {
        // send the online log at most every 10 min
        final SharedPreferences sharedPreferences = context.getSharedPreferences("block", Context.MODE_PRIVATE);
        long onlineLastTime = sharedPreferences.getLong("ONLINE_LOG_LAST_TIME", 0L);
        // A stored time of 0 on first run makes the difference huge, so the first call passes; a
        // last send 11 minutes ago gives 660000 > 600000 ms and sends again.
        if (System.currentTimeMillis() - onlineLastTime > 10 * 60 * 1000L) {
            // The timestamp is saved before the asynchronous DeviceInfo init completes, so a
            // second call inside the interval skips even if that send never finishes.
            sharedPreferences.edit().putLong("ONLINE_LOG_LAST_TIME", System.currentTimeMillis()).apply();
            DeviceInfo.init(context, new DeviceInfo.Callback() {
                @Override
                public void onComplete() {
                    LogSender.sendOnlineLog(context);
                }
            });
        }
        // Runs on every call, outside the ten-minute throttle.
        LogSender.sendLog(context, null);
    }

    public static void runBackgroundTasks(Context context) {
        sendPeriodicOnlineLog(context);
        AnalyticsHelper.getInstance(context.getApplicationContext()).sendReachAnalytics();
        ReachReporter.getInstance().sendReport();
    }
}
