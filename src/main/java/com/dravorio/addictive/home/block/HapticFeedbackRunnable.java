/*
 * Plays a virtual-key haptic tap on the activity's hidden view, even when the user has turned
 * haptics off; does nothing if no activity is set.
 */
package com.dravorio.addictive.home.block;

import android.view.HapticFeedbackConstants;

final class HapticFeedbackRunnable implements Runnable {

    @Override // java.lang.Runnable
    public void run() {
        if (UnityPlayerActivity.sPlayerActivity != null) {
            UnityPlayerActivity.sPlayerActivity.hiddenView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        }
    }
}
