// Stand-in for the ad SDK's event that an ad was rewarded, posted on EventBus.
package adsdk.core.ad.event;

public class AdRewardedEvent {
    public final int placement;

    public AdRewardedEvent(int placement) {
        this.placement = placement;
    }
}
