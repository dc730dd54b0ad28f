/*
 * Requests content unlock data through ContentUnlockRequest in the background. On completion it
 * stores the response's "data" object as text in the activity's mHomeConfig. It then pushes the
 * same text to Unity's GameMaster(Clone)/BridgeChecker via OnHomeConfigRefresh.
 */
package com.dravorio.addictive.home.block;

import adsdk.core.util.task.BackgroundTask;
import com.dravorio.addictive.home.block.service.ContentUnlockRequest;
import com.unity3d.player.UnityPlayer;

import shared.kit.json.JsonDataException;
import shared.kit.json.JsonData;

class HomeConfigFetchTask extends BackgroundTask<Void, Void, JsonData> {
    final UnityPlayerActivity activity;

    HomeConfigFetchTask(UnityPlayerActivity unityPlayerActivity) {
        this.activity = unityPlayerActivity;
    }

    @Override // adsdk.core.util.task.BackgroundTask
    protected JsonData doInBackground(Void... params) {
        return new ContentUnlockRequest(this.activity).request();
    }

    @Override // adsdk.core.util.task.BackgroundTask
    protected void onPostExecute(JsonData result) {
        // Cleared first, so the loading flag drops even when the result is null or parsing it
        // throws.
        this.activity.mLoadingHomeConfig = false;
        super.onPostExecute(result);
        if (result != null) {
            try {
                JsonData data = result.getObject("data");
                // Without a "data" object nothing is stored or sent, whether the lookup gives null
                // or throws.
                if (data != null) {
                    // The activity holds the data so getHomeConfig returns it from now on.
                    this.activity.mHomeConfig = data.toString();
                    UnityPlayer.UnitySendMessage("GameMaster(Clone)/BridgeChecker", "OnHomeConfigRefresh", data.toString());
                }
            } catch (JsonDataException e) {
                e.printStackTrace();
            }
        }
    }
}
