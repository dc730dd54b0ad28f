/*
 * FbInfoCallback whose success and failure methods both do nothing, so passing it means the
 * Facebook info result is ignored.
 */
package com.dravorio.addictive.home.block;

class NoOpListener implements UnityPlayerActivity.FbInfoCallback {
    final UnityPlayerActivity activity;

    @Override // com.dravorio.addictive.home.block.UnityPlayerActivity.FbInfoCallback
    public void onFbInfoFailure() {
    }

    @Override // com.dravorio.addictive.home.block.UnityPlayerActivity.FbInfoCallback
    public void onFbInfoSuccess() {
    }

    NoOpListener(UnityPlayerActivity unityPlayerActivity) {
        this.activity = unityPlayerActivity;
    }
}
