// Stand-in for the ad SDK's banner listener.
package adsdk.core.ad.banner.listener;

public interface BannerAdListener {
    void onBannerClicked();

    void onBannerLoaded();

    void onBannerFailed();
}
