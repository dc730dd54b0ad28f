// Stand-in for the ad SDK's event that an ad was closed, posted on EventBus.
package adsdk.core.ad.event;

public class AdClosedEvent {
    public final int placement;

    public AdClosedEvent(int placement) {
        this.placement = placement;
    }
}
