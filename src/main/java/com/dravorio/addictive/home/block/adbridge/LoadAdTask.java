/*
 * Runnable that UnityAdBridge.loadAd posts, so AdManager.loadAd runs on the UI thread for the
 * given type.
 */
package com.dravorio.addictive.home.block.adbridge;

final class LoadAdTask implements Runnable {
    final int adType;
    LoadAdTask(int adType) {
        this.adType = adType;
    }

    @Override
    public void run() {
        AdManager.loadAd(adType);
    }
}
