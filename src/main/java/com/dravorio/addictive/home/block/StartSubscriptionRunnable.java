/*
 * Starts a purchase flow with billing type "subs" for skuId through the static activity, which
 * must be set.
 */
package com.dravorio.addictive.home.block;

final class StartSubscriptionRunnable implements Runnable {
    final String skuId;

    StartSubscriptionRunnable(String skuId) {
        this.skuId = skuId;
    }

    @Override // java.lang.Runnable
    public void run() {
        UnityPlayerActivity.sPlayerActivity.purchase(this.skuId, "subs");
    }
}
