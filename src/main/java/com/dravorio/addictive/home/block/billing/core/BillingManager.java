package com.dravorio.addictive.home.block.billing.core;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the Play billing client: connects on creation and hands the store's answers to the
 * listener.
 */
public class BillingManager implements BillingClientStateListener, PurchasesUpdatedListener, ConsumeResponseListener {

    public interface BillingUpdatesListener {
        void onBillingClientSetupFinished();

        /**
         * owned: purchases the store reports again (queryPurchases), not new ones from a purchase flow.
         */
        void onPurchasesUpdated(List<Purchase> purchases, boolean owned);

        /**
         * A purchase flow that ended without a purchase, USER_CANCELED included.
         */
        void onPurchaseFailed(int responseCode);
    }

    private final Activity mActivity;
    private final BillingUpdatesListener mBillingUpdatesListener;
    private final BillingClient mBillingClient;
    // -1 until the connection answers, then its response code.
    private int mBillingClientResponseCode = -1;

    public BillingManager(Activity activity, BillingUpdatesListener updatesListener) {
        mActivity = activity;
        mBillingUpdatesListener = updatesListener;
        mBillingClient = BillingClient.newBuilder(activity).setListener(this).build();
        mBillingClient.startConnection(this);
    }

    @Override
    public void onBillingSetupFinished(int responseCode) {
        mBillingClientResponseCode = responseCode;
        if (responseCode == BillingClient.BillingResponse.OK) {
            mBillingUpdatesListener.onBillingClientSetupFinished();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        mBillingClientResponseCode = -1;
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        if (responseCode == BillingClient.BillingResponse.OK) {
            mBillingUpdatesListener.onPurchasesUpdated(purchases, false);
        } else {
            mBillingUpdatesListener.onPurchaseFailed(responseCode);
        }
    }

    /**
     * Owned in-app products and subscriptions go to the listener as owned.
     */
    public void queryPurchases() {
        List<Purchase> purchases = new ArrayList<Purchase>(mBillingClient.queryPurchases("inapp").getPurchasesList());
        purchases.addAll(mBillingClient.queryPurchases("subs").getPurchasesList());
        mBillingUpdatesListener.onPurchasesUpdated(purchases, true);
    }

    public void querySkuDetailsAsync(String itemType, List<String> skuList, SkuDetailsResponseListener listener) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(itemType).build();
        mBillingClient.querySkuDetailsAsync(params, listener);
    }

    public void initiatePurchaseFlow(String skuId, String billingType) {
        BillingFlowParams params = BillingFlowParams.newBuilder().setSku(skuId).setType(billingType).build();
        mBillingClient.launchBillingFlow(mActivity, params);
    }

    /**
     * A consumed product no longer shows in queryPurchases and can be bought again.
     */
    public void consumeAsync(String purchaseToken) {
        mBillingClient.consumeAsync(purchaseToken, this);
    }

    @Override
    public void onConsumeResponse(int responseCode, String purchaseToken) {
        // Nothing waits for the consumption.
    }

    public int getBillingClientResponseCode() {
        return mBillingClientResponseCode;
    }

    public void destroy() {
        mBillingClient.endConnection();
    }
}
