// Stand-in for the ad SDK's event that an ad was loaded, posted on EventBus.
package adsdk.core.ad.event;

public class AdLoadedEvent {
    public final int placement;

    public AdLoadedEvent(int placement) {
        this.placement = placement;
    }
}
