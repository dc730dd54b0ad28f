/*
 * Delivers a delayed ad-loaded callback: run passes the stored ad type on to
 * UnityAdBridge.onAdLoaded.
 */
package com.dravorio.addictive.home.block.adbridge;

final class AdLoadedNotifier implements Runnable {
    final int adType;

    AdLoadedNotifier(int adType) {
        this.adType = adType;
    }

    @Override
    public void run() {
        UnityAdBridge.onAdLoaded(adType);
    }
}
