package com.dravorio.addictive.home.block;

import android.view.View;

import adsdk.core.ad.banner.listener.BannerAdListener;
import com.unity3d.player.UnityPlayer;

class BannerVisibilityListener implements BannerAdListener {
    final UnityPlayerActivity activity;

    @Override // adsdk.core.ad.banner.listener.BannerAdListener
    public void onBannerClicked() {
    }

    @Override // adsdk.core.ad.banner.listener.BannerAdListener
    public void onBannerLoaded() {
        // This goes through the static activity, not through the field passed in.
        UnityPlayerActivity.sPlayerActivity.mBannerContainer.setVisibility(View.VISIBLE);
    }

    @Override // adsdk.core.ad.banner.listener.BannerAdListener
    public void onBannerFailed() {
        // The container is hidden on the Android side and Unity is also told to hide its banner.
        UnityPlayerActivity.sPlayerActivity.mBannerContainer.setVisibility(View.GONE);
        UnityPlayer.UnitySendMessage("PaymentController", "HideBanner", "");
    }

    BannerVisibilityListener(UnityPlayerActivity unityPlayerActivity) {
        this.activity = unityPlayerActivity;
    }
}
