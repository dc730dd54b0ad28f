// Stand-in for the ad SDK's event that an interstitial was closed, posted on EventBus.
package adsdk.core.ad.event;

public class InterstitialClosedEvent {
    public final Integer placement;

    public InterstitialClosedEvent(Integer placement) {
        this.placement = placement;
    }
}
