// Stand-in for the ad SDK's cache of loaded ads: one ad per slot, 1002 for the interstitial and
// 1001 (the rewarded video) for every other id.
package sdk.core.ads.state;

import java.util.HashMap;
import java.util.Map;

public class AdCache {
    public static final int INTERSTITIAL_ID = 1002;
    public static final int REWARDED_ID = 1001;

    private static final Map<Integer, Ad> ads = new HashMap<>();

    public static class Ad {
        public final int priority;
        public final double revenue;

        public Ad(int priority, double revenue) {
            this.priority = priority;
            this.revenue = revenue;
        }
    }

    private static int slotOf(int adId) {
        return adId == INTERSTITIAL_ID ? INTERSTITIAL_ID : REWARDED_ID;
    }

    public static synchronized Ad get(int adId) {
        return ads.get(slotOf(adId));
    }

    public static synchronized void put(int adId, Ad ad) {
        ads.put(slotOf(adId), ad);
    }

    public static synchronized Ad take(int adId) {
        return ads.remove(slotOf(adId));
    }

    public static synchronized void clear() {
        ads.clear();
    }
}
