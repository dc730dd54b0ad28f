/*
 * Hides the static activity's banner container and removes it from layout.
 */
package com.dravorio.addictive.home.block;

import android.view.View;

final class HideBannerRunnable implements Runnable {

    @Override // java.lang.Runnable
    public void run() {
        UnityPlayerActivity.sPlayerActivity.mBannerContainer.setVisibility(View.GONE);
    }
}
