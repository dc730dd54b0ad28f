/*
 * Receives SKU details from the Play Billing client. When the response code is OK, it hands the
 * list to the activity's addSkuDetails.
 */
package com.dravorio.addictive.home.block;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

class SkuDetailsListener implements SkuDetailsResponseListener {
    final UnityPlayerActivity activity;

    SkuDetailsListener(UnityPlayerActivity unityPlayerActivity) {
        this.activity = unityPlayerActivity;
    }

    @Override // com.android.billingclient.api.SkuDetailsResponseListener
    public void onSkuDetailsResponse(int responseCode, List<SkuDetails> list) {
        // Any other code drops the list without notice.
        if (responseCode == BillingClient.BillingResponse.OK) {
            // The list is passed on as given. An empty or null list is not checked here.
            this.activity.addSkuDetails(list);
        }
    }
}
