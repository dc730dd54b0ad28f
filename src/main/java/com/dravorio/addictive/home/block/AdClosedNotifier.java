/*
 * Runnable that forwards the placement of an ad-closed event to UnityAdBridge.onAdClosed when run.
 * The stored application reference is never read by run.
 */
package com.dravorio.addictive.home.block;

import adsdk.core.ad.event.AdClosedEvent;
import com.dravorio.addictive.home.block.adbridge.UnityAdBridge;

class AdClosedNotifier implements Runnable {
    final MyApplication application;
    final AdClosedEvent closeEvent;

    AdClosedNotifier(MyApplication myApplication, AdClosedEvent adClosedEvent) {
        this.application = myApplication;
        this.closeEvent = adClosedEvent;
    }

    @Override
    public void run() {
        UnityAdBridge.onAdClosed(this.closeEvent.placement);
    }
}
