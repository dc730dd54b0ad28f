package com.dravorio.addictive.home.block;

import adsdk.core.util.task.BackgroundTask;
import com.dravorio.addictive.home.block.service.ContentUnlockRequest;
import com.unity3d.player.UnityPlayer;

import i.a.c.c_2;
import i.a.c.e_2;

class HomeConfigFetchTask extends BackgroundTask<Void, Void, e_2> {
    final UnityPlayerActivity activity;

    HomeConfigFetchTask(UnityPlayerActivity unityPlayerActivity) {
        this.activity = unityPlayerActivity;
    }

    @Override // adsdk.core.util.task.BackgroundTask
    protected e_2 doInBackground(Void... params) {
        return new ContentUnlockRequest(this.activity).request();
    }

    @Override // adsdk.core.util.task.BackgroundTask
    protected void onPostExecute(e_2 result) {
        // The loading flag is cleared before the result is checked, so a failed fetch also allows
        // a new fetch.
        this.activity.mLoadingHomeConfig = false;
        super.onPostExecute(result);
        if (result != null) {
            try {
                e_2 data = result.d("data");
                if (data != null) {
                    // Unity is notified only if a data object is present; a missing one or a parse
                    // error gives no callback.
                    UnityPlayer.UnitySendMessage("GameMaster(Clone)/BridgeChecker", "OnHomeConfigRefresh", data.toString());
                }
            } catch (c_2 e) {
                e.printStackTrace();
            }
        }
    }
}
