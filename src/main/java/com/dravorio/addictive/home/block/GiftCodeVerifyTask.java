/*
 * Verifies a gift code on a background thread with CdKeyVerifyRequest and reports the outcome to
 * the Unity object GameMaster(Clone)/ApplicationStart. A response is sent as JSON text via
 * OnGiftCodeVerificationCallback. If no response came back, OnGiftCodeVerificationError is sent
 * with an empty message.
 */
package com.dravorio.addictive.home.block;

import adsdk.core.util.task.BackgroundTask;
import com.dravorio.addictive.home.block.service.CdKeyVerifyRequest;
import com.unity3d.player.UnityPlayer;

import shared.kit.json.JsonData;

class GiftCodeVerifyTask extends BackgroundTask<Void, Void, JsonData> {
    final UnityPlayerActivity activity;
    final String giftCode;

    GiftCodeVerifyTask(UnityPlayerActivity unityPlayerActivity, String code) {
        this.activity = unityPlayerActivity;
        this.giftCode = code;
    }

    @Override // adsdk.core.util.task.BackgroundTask
    protected JsonData doInBackground(Void... params) {
        return new CdKeyVerifyRequest(this.activity).request(this.giftCode);
    }

    @Override // adsdk.core.util.task.BackgroundTask
    protected void onPostExecute(JsonData result) {
        super.onPostExecute(result);
        // The whole response goes over unchanged, so Unity must read the verdict from it, since no
        // field is checked here.
        if (result != null) {
            UnityPlayer.UnitySendMessage("GameMaster(Clone)/ApplicationStart", "OnGiftCodeVerificationCallback", result.toString());
        } else {
            UnityPlayer.UnitySendMessage("GameMaster(Clone)/ApplicationStart", "OnGiftCodeVerificationError", "");
        }
    }
}
