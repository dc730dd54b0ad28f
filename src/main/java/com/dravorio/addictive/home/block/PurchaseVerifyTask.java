/*
 * Checks a purchase token with the server on a background thread via PurchaseVerifyRequest,
 * sending verifyType as a decimal string. It then maps the returned state to one VerifyListener
 * call: success, error or failure. It shares mVerifyHandler and mVerifyListener with the activity.
 * Finishing here removes the pending timeout message, so the handler's timeout path cannot report
 * too, and it clears mVerifyListener.
 */
package com.dravorio.addictive.home.block;

import adsdk.core.util.task.BackgroundTask;
import com.dravorio.addictive.home.block.service.PurchaseVerifyRequest;

import shared.kit.json.JsonData;
import shared.kit.json.JsonDataException;

class PurchaseVerifyTask extends BackgroundTask<Void, Void, JsonData> {
    final UnityPlayerActivity activity;
    final int verifyType;
    final BillingUpdater.VerifyListener verifyListener;
    final String purchaseToken;
    final String productId;

    PurchaseVerifyTask(UnityPlayerActivity unityPlayerActivity, int verifyType, String productId, String purchaseToken, BillingUpdater.VerifyListener listener) {
        this.activity = unityPlayerActivity;
        this.verifyType = verifyType;
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.verifyListener = listener;
    }

    @Override // adsdk.core.util.task.BackgroundTask
    protected JsonData doInBackground(Void... params) {
        return new PurchaseVerifyRequest(this.activity).request(String.valueOf(this.verifyType), this.productId, this.purchaseToken);
    }

    @Override // adsdk.core.util.task.BackgroundTask
    protected void onPostExecute(JsonData result) {
        // -1 marks a state that was never read, from a null response, a missing "data", a parse
        // error or the other verify type.
        int consumptionState = -1;
        super.onPostExecute(result);
        int paymentState = -1;
        // verifyType 1 checks the consumption state, 2 the payment state
        if (result != null) {
            try {
                JsonData data = result.getObject("data");
                if (data != null) {
                    if (this.verifyType == 1) {
                        consumptionState = data.getInt("consumptionState");
                    } else if (this.verifyType == 2) {
                        paymentState = data.getInt("paymentState");
                    }
                }
            } catch (JsonDataException e) {
                e.printStackTrace();
            }
        }
        // Cancels the pending timeout message, so the timeout does not report as well.
        this.activity.mVerifyHandler.removeMessages(UnityPlayerActivity.MSG_VERIFY_IAP_TIMEOUT);
        BillingUpdater.VerifyListener listener = this.verifyListener;
        if (listener != null) {
            if (this.verifyType == 1) {
                // Type 1: consumption state 0 is success, and the unread -1 is an error. Any other
                // value, for example 1, is failure.
                if (consumptionState == 0) {
                    listener.onVerifySuccess(this.purchaseToken, consumptionState);
                } else if (consumptionState == -1) {
                    listener.onVerifyError(this.purchaseToken);
                } else {
                    listener.onVerifyFailure(this.purchaseToken, consumptionState);
                }
            } else if (this.verifyType == 2) {
                // Type 2: payment states 1 and 2 succeed, 0 is an error, and anything else,
                // including the unread -1, is failure. The consumption state passed on here is
                // always -1.
                if (paymentState == 2 || paymentState == 1) {
                    listener.onVerifySuccess(this.purchaseToken, consumptionState);
                } else if (paymentState == 0) {
                    listener.onVerifyError(this.purchaseToken);
                } else {
                    listener.onVerifyFailure(this.purchaseToken, consumptionState);
                }
            }
            // Cleared only when a listener was given. A verifyType other than 1 or 2 still clears
            // it without any callback.
            this.activity.mVerifyListener = null;
        }
    }
}
