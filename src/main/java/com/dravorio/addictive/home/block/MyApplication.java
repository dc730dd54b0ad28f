/*
 * Sets up the process at start. It keeps itself in the static instance, loads the preferences, and
 * starts notifications and analytics. It then registers on the EventBus and starts the background
 * sync. Ad events posted to the bus reach the onEventMainThread methods on the main thread, and
 * each method hands its event to a notifier that runs at once. One OkHttpClient is built on first
 * use and shared by every caller.
 */
package com.dravorio.addictive.home.block;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.dravorio.addictive.home.block.analytics.AnalyticsHelper;
import com.dravorio.addictive.home.block.notification.UserNotificationManager;
import com.dravorio.addictive.home.block.service.SyncService;
import com.dravorio.addictive.home.block.service.SyncServiceJbS;

import adsdk.core.ad.event.AdClosedEvent;
import adsdk.core.ad.event.AdImpressionEvent;
import adsdk.core.ad.event.AdLoadedEvent;
import adsdk.core.ad.event.AdRewardedEvent;
import adsdk.core.ad.event.InterstitialClosedEvent;
import de.greenrobot.event.EventBus;
import okhttp3.OkHttpClient;

public class MyApplication extends Application {
    public static MyApplication instance;
    private static OkHttpClient sOkHttpClient;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the remaining setup steps run.
        instance = this;
        prepare();
        UserNotificationManager.Init();
        AnalyticsHelper.getInstance(this).init();
        // EventBus finds the onEventMainThread methods by name and delivers each event type to the
        // method whose parameter matches it.
        EventBus.getDefault().register(this);
        // The background sync: a job where JobScheduler exists (API 21 and up), else the service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SyncServiceJbS.scheduleSync(this);
        } else {
            startService(new Intent(this, SyncService.class));
        }
    }

    @Override
    public void onTerminate() {
        // Unregisters so the bus stops holding and calling this object.
        EventBus.getDefault().unregister(this);
        super.onTerminate();
    }

    /**
     * Loads the preferences before they are written from a worker thread.
     */
    public void prepare() {
        getPreferences();
    }

    /**
     * The "block" preferences, the same file SyncService opens.
     */
    public SharedPreferences getPreferences() {
        // MODE_PRIVATE keeps the file readable only by this app.
        return getSharedPreferences("block", Context.MODE_PRIVATE);
    }

    /**
     * The method is synchronized, so two first calls at once still build a single client, and
     * later calls return that same client.
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (sOkHttpClient == null) {
            sOkHttpClient = new OkHttpClient.Builder().build();
        }
        return sOkHttpClient;
    }

    public void onEventMainThread(AdLoadedEvent event) {
        new AdLoadedNotifier(this, event).run();
    }

    public void onEventMainThread(AdClosedEvent event) {
        new AdClosedNotifier(this, event).run();
    }

    public void onEventMainThread(AdRewardedEvent event) {
        new AdRewardedNotifier(this, event).run();
    }

    public void onEventMainThread(AdImpressionEvent event) {
        new AdImpressionNotifier(this, event).run();
    }

    public void onEventMainThread(InterstitialClosedEvent event) {
        new InterstitialCloseNotifier(this, event).run();
    }
}
