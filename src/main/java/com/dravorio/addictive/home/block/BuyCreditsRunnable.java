/*
 * Starts an in-app purchase flow for skuId through the static sPlayerActivity, which must be set
 * when this runs.
 */
package com.dravorio.addictive.home.block;

final class BuyCreditsRunnable implements Runnable {
    final String skuId;

    BuyCreditsRunnable(String skuId) {
        this.skuId = skuId;
    }

    @Override // java.lang.Runnable
    public void run() {
        UnityPlayerActivity.sPlayerActivity.purchase(this.skuId, "inapp");
    }
}
