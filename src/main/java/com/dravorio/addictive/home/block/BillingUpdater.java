package com.dravorio.addictive.home.block;

import com.android.billingclient.api.Purchase;
import com.dravorio.addictive.home.block.analytics.FirebaseAnalyticsHelper;
import com.dravorio.addictive.home.block.billing.SkuCatalog;
import com.dravorio.addictive.home.block.billing.core.BillingManager;
import com.unity3d.player.UnityPlayer;

import java.util.List;

/**
 * Turns the store's answers into the activity's purchase state and tells Unity's PaymentController.
 * A purchase the store reports again, and a new one with sVerifyEnabled, counts only once the
 * server has verified it.
 */
class BillingUpdater implements BillingManager.BillingUpdatesListener {

    /**
     * The outcome of one purchase verification, from PurchaseVerifyTask or the activity's timeout.
     */
    interface VerifyListener {
        void onVerifySuccess(String purchaseToken, int state);

        void onVerifyError(String purchaseToken);

        void onVerifyFailure(String purchaseToken, int state);
    }

    final UnityPlayerActivity activity;

    BillingUpdater(UnityPlayerActivity unityPlayerActivity) {
        this.activity = unityPlayerActivity;
    }

    @Override
    public void onBillingClientSetupFinished() {
        this.activity.notifyBillingManagerReady();
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases, boolean owned) {
        for (Purchase purchase : purchases) {
            if (owned || UnityPlayerActivity.sVerifyEnabled) {
                // Subscriptions are checked by payment state (type 2), other products by
                // consumption state (type 1).
                int payType = SkuCatalog.getSubscriptionSkus().contains(purchase.getSku()) ? 2 : 1;
                this.activity.verifyIap(payType, purchase.getSku(), purchase.getPurchaseToken(), new PurchaseVerifyCallback(purchase));
            } else {
                onPurchaseVerified(purchase);
            }
        }
    }

    @Override
    public void onPurchaseFailed(int responseCode) {
        notifyFailure("OnPurchaseFailure", String.valueOf(responseCode));
    }

    void onBillingNotReady() {
        UnityPlayer.UnitySendMessage("PaymentController", "OnBillingNotReady", "");
    }

    void onPurchaseStart() {
        UnityPlayer.UnitySendMessage("PaymentController", "OnPurchaseStart", "");
    }

    private void onPurchaseVerified(Purchase purchase) {
        this.activity.onPurchaseSuccess(purchase.getSku());
        // Credit packs are consumed so they can be bought again; remove-ads and subscriptions stay
        // owned and come back from queryPurchases on every launch.
        if (SkuCatalog.getPackCount(purchase.getSku()) > 0) {
            this.activity.getBillingManager().consumeAsync(purchase.getPurchaseToken());
        }
        UnityPlayer.UnitySendMessage("PaymentController", "OnPurchaseSuccess", purchase.getSku());
    }

    private void notifyFailure(String method, String arg) {
        UnityPlayer.UnitySendMessage("PaymentController", method, arg);
        FirebaseAnalyticsHelper.sendPurchaseFailureEvent();
    }

    final class PurchaseVerifyCallback implements VerifyListener {
        final Purchase purchase;

        PurchaseVerifyCallback(Purchase purchase) {
            this.purchase = purchase;
        }

        @Override
        public void onVerifySuccess(String purchaseToken, int state) {
            onPurchaseVerified(this.purchase);
        }

        @Override
        public void onVerifyError(String purchaseToken) {
            notifyFailure("OnVerifyError", this.purchase.getSku());
        }

        @Override
        public void onVerifyFailure(String purchaseToken, int state) {
            notifyFailure("OnVerifyFailure", this.purchase.getSku());
        }
    }
}
