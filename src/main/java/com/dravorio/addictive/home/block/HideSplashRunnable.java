/*
 * Removes the activity's splash view from layout, then stops the sound the activity plays.
 */
package com.dravorio.addictive.home.block;

import android.view.View;

final class HideSplashRunnable implements Runnable {
    final UnityPlayerActivity activity;

    HideSplashRunnable(UnityPlayerActivity unityPlayerActivity) {
        this.activity = unityPlayerActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.activity.spView.setVisibility(View.GONE);
        this.activity.stopSound();
    }
}
