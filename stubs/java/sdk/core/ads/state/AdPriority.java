// Stand-in for the ad SDK's priority lookup: the priority of the ad loaded for an id, 0 when none.
package sdk.core.ads.state;

public class AdPriority {
    public static int getLoadedPriority(int adId) {
        AdCache.Ad ad = AdCache.get(adId);
        return ad == null ? 0 : ad.priority;
    }
}
