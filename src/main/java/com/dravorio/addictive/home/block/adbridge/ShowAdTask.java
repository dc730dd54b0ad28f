/*
 * Runnable that UnityAdBridge.showAd posts. It calls AdManager.showAd and drops the returned
 * success flag.
 */
package com.dravorio.addictive.home.block.adbridge;

final class ShowAdTask implements Runnable {
    final int adType;
    ShowAdTask(int adType) {
        this.adType = adType;
    }

    @Override
    public void run() {
        AdManager.showAd(adType);
    }
}
