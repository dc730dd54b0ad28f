/*
 * When run, ends the splash through the activity's onHideSplash rather than touching the splash
 * view directly.
 */
package com.dravorio.addictive.home.block;

final class SplashTimeoutRunnable implements Runnable {
    final UnityPlayerActivity activity;

    SplashTimeoutRunnable(UnityPlayerActivity unityPlayerActivity) {
        this.activity = unityPlayerActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.activity.onHideSplash();
    }
}
