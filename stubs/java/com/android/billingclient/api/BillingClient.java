// Stand-in for Google Play billing (library 1.x): connects OK, knows only the products registered
// with register(), and answers unpaid (USER_CANCELED, no purchases) unless a test has called
// approveNextPurchase(). Results reach the listeners on the main thread, as the real client's do.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BillingClient {
    public @interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    private static final List<SkuDetails> products = new ArrayList<>();
    private static final List<Purchase> owned = new ArrayList<>();
    private static String approvedPurchaseToken;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesListener;

    private BillingClient(PurchasesUpdatedListener listener) {
        purchasesListener = listener;
    }

    /** Makes a product known to the store. */
    public static void register(String sku, String type, String price) {
        products.add(new SkuDetails(sku, type, price));
    }

    /** For tests only: the next purchase flow of a registered product is paid, with this token. */
    public static void approveNextPurchase(String purchaseToken) {
        approvedPurchaseToken = purchaseToken;
    }

    /** For tests: forgets products, purchases and an unused approval. */
    public static void reset() {
        products.clear();
        owned.clear();
        approvedPurchaseToken = null;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /**
     * Always answers OK shortly after and never calls onBillingServiceDisconnected, while the real
     * client can report the service unavailable or disconnected.
     */
    public void startConnection(BillingClientStateListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(BillingResponse.OK);
            }
        });
    }

    public void endConnection() {
        mainHandler.removeCallbacksAndMessages(null);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails details : products) {
            if (details.getType().equals(params.getSkuType()) && params.getSkusList().contains(details.getSku())) {
                found.add(details);
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(BillingResponse.OK, found);
            }
        });
    }

    /**
     * No purchase screen is shown: any call uses up a pending approval, even for an unknown sku,
     * and that approval stands in for the user's choice in the real flow.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        String token = approvedPurchaseToken;
        approvedPurchaseToken = null;
        boolean known = false;
        for (SkuDetails details : products) {
            known |= details.getSku().equals(params.getSku());
        }
        if (token == null || !known) {
            postPurchasesUpdated(BillingResponse.USER_CANCELED, null);
            return BillingResponse.OK;
        }
        Purchase purchase = new Purchase(params.getSku(), params.getSkuType(), token);
        owned.add(purchase);
        List<Purchase> bought = new ArrayList<>();
        bought.add(purchase);
        postPurchasesUpdated(BillingResponse.OK, bought);
        return BillingResponse.OK;
    }

    private void postPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                purchasesListener.onPurchasesUpdated(responseCode, purchases);
            }
        });
    }

    /**
     * Reads only what launchBillingFlow added in this process, shared by every client through the
     * static list; the real client reads the store's cached purchases.
     */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> found = new ArrayList<>();
        for (Purchase purchase : owned) {
            if (purchase.type.equals(skuType)) {
                found.add(purchase);
            }
        }
        return new Purchase.PurchasesResult(found);
    }

    public void consumeAsync(String purchaseToken, ConsumeResponseListener listener) {
        for (Iterator<Purchase> it = owned.iterator(); it.hasNext(); ) {
            if (it.next().getPurchaseToken().equals(purchaseToken)) {
                it.remove();
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeResponse(BillingResponse.OK, purchaseToken);
            }
        });
    }
}
