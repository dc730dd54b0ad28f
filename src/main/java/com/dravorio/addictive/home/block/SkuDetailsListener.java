package com.dravorio.addictive.home.block;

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
        // Response code 0 is billing OK; any other code drops the list without notice.
        if (responseCode == 0) {
            this.activity.addSkuDetails(list);
        }
    }
}
