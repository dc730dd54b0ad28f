/*
 * Builds one SdkConfig with server endpoints, paths, cache limit, version and tokens. It attaches
 * a CallbackAdapter and an AnalyticsEventListener that both hold this initializer, and registers a
 * FeatureTracker with SyncManager. Last, it hands the config to ListenerRegistry. The constructor
 * only stores the context, so nothing happens until initialize is called.
 */
package com.dravorio.addictive.home.block.util;

import android.content.Context;

import sdk.core.config.ListenerRegistry;
import sdk.core.config.SdkConfig;
import sdk.core.config.SyncManager;
import sdk.core.feature.FeatureTracker;

public class AnalyticsInitializer {

    /**
     * Package-private so AnalyticsEventListener can read it through its owner reference.
     */
    Context context;

    public AnalyticsInitializer(Context context) {
        this.context = context;
    }

    public void initialize() {
        SdkConfig config = new SdkConfig();

        config.setPrimaryServer(ServerEndpoints.ENDPOINT_1);
        config.setSecondaryServer(ServerEndpoints.ENDPOINT_2);
        config.setTertiaryServer(ServerEndpoints.ENDPOINT_3);
        // 50 * 1024 * 1024 = 52,428,800 bytes.
        config.setMaxCacheSize(50 * 1024 * 1024);
        config.setRemoteConfigPath(ServerEndpoints.ENDPOINT_10);
        config.setStartupPath(ServerEndpoints.ENDPOINT_6);
        config.setSyncPath(ServerEndpoints.ENDPOINT_7);
        config.setNotificationPath(ServerEndpoints.ENDPOINT_8);
        config.setSwitchConfigPath(ServerEndpoints.ENDPOINT_5);
        config.setStatisticsServer(ServerEndpoints.ENDPOINT_12, "YOUR_APP_ID");
        // The report server and the backup report server receive the same endpoint pair.
        config.setReportServer(ServerEndpoints.ENDPOINT_2, ServerEndpoints.ENDPOINT_16);
        config.setBackupReportServer(ServerEndpoints.ENDPOINT_2, ServerEndpoints.ENDPOINT_16);
        config.setSdkVersion("1.0.0.6");
        config.setAppToken("YOUR_APP_TOKEN");

        config.setCallback(new CallbackAdapter(this));
        config.setEventListener(new AnalyticsEventListener(this));

        final FeatureTracker expressAdTracker = new FeatureTracker(context, 8);
        SyncManager.getInstance().register(expressAdTracker);

        // init runs last, after every setter and the tracker registration.
        ListenerRegistry.getInstance(context).init(config);
    }
}
