/*
 * Lazily creates one manager holding the FirebaseRemoteConfig instance, configured once with
 * developer mode off and with defaults from R.xml.remote_config_defaults. fetch requests new
 * values and leaves activation to RemoteConfigFetchListener, while activate applies pending
 * fetched values directly.
 */
package com.dravorio.addictive.home.block.util;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.dravorio.addictive.home.block.R;

public class RemoteConfigManager {
    private static RemoteConfigManager instance;

    FirebaseRemoteConfig remoteConfig;

    private RemoteConfigManager() {
    }

    public static RemoteConfigManager getInstance() {
        if (instance == null) {
            instance = new RemoteConfigManager();
            // configure runs only when the first instance is created, so settings and defaults are
            // applied once.
            instance.configure();
        }
        return instance;
    }

    private void configure() {
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false).build();
        remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setConfigSettings(configSettings);
        remoteConfig.setDefaults(R.xml.remote_config_defaults);
    }

    public void fetch(boolean activateAfterFetch) {
        // With developer mode off, as configure sets it, the cache expiration is 3600 seconds, so
        // a fetch within an hour of the last one can be served from cache; developer mode gives 0.
        long cacheDuration = remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled() ? 0 : 3600;
        remoteConfig.fetch(cacheDuration).addOnCompleteListener(new RemoteConfigFetchListener(this, activateAfterFetch));
    }

    public boolean activate() {
        return remoteConfig.activateFetched();
    }

}
