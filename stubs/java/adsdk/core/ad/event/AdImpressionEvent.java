// Stand-in for the ad SDK's event that an ad was shown, with the revenue it earned, posted on EventBus.
package adsdk.core.ad.event;

public class AdImpressionEvent {
    public final int placement;
    public final double revenue;

    public AdImpressionEvent(int placement, double revenue) {
        this.placement = placement;
        this.revenue = revenue;
    }
}
