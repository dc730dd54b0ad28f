/*
 * Copies each animation frame's value into the activity's splash progress bar.
 */
package com.dravorio.addictive.home.block;

import android.animation.ValueAnimator;

final class SplashProgressListener implements ValueAnimator.AnimatorUpdateListener {
    final UnityPlayerActivity activity;

    SplashProgressListener(UnityPlayerActivity unityPlayerActivity) {
        this.activity = unityPlayerActivity;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values; a float animator's Float value would make this
        // cast throw.
        this.activity.progressbar.setProgress((Integer) animation.getAnimatedValue());
    }
}
