/*
 * Runnable that forwards the placement of an ad-loaded event to UnityAdBridge.onAdLoaded when run.
 * The stored application reference is never read by run.
 */
package com.dravorio.addictive.home.block;

import adsdk.core.ad.event.AdLoadedEvent;
import com.dravorio.addictive.home.block.adbridge.UnityAdBridge;

class AdLoadedNotifier implements Runnable {
    final MyApplication application;
    final AdLoadedEvent loadEvent;

    AdLoadedNotifier(MyApplication myApplication, AdLoadedEvent adLoadedEvent) {
        this.application = myApplication;
        this.loadEvent = adLoadedEvent;
    }

    @Override
    public void run() {
        UnityAdBridge.onAdLoaded(this.loadEvent.placement);
    }
}
