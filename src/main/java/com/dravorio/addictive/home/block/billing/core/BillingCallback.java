package com.dravorio.addictive.home.block.billing.core;

/**
 * The screen that hosts the billing: holds the manager, and is told when billing is ready and
 * when a purchase has gone through.
 */
public interface BillingCallback {
    BillingManager getBillingManager();

    void notifyBillingManagerReady();

    void onPurchaseSuccess(String skuId);
}
