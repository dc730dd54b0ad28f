// Stand-in for the ad SDK's ad loader: no ad network; a load makes an ad available at once (with
// the priority of the id's config, if any) and a show plays it out as events on EventBus.
package sdk.core.ads.loader;

import android.app.Activity;

import adsdk.core.ad.event.AdClosedEvent;
import adsdk.core.ad.event.AdImpressionEvent;
import adsdk.core.ad.event.AdLoadedEvent;
import adsdk.core.ad.event.AdRewardedEvent;
import adsdk.core.ad.event.InterstitialClosedEvent;
import de.greenrobot.event.EventBus;
import sdk.core.ads.config.AdConfigManager;
import sdk.core.ads.config.model.AdConfig;
import sdk.core.ads.state.AdCache;

public class AdController {
    private final int adId;

    public AdController(Activity activity, int adId) {
        this.adId = adId;
    }

    public void load() {
        AdConfig config = AdConfigManager.getInstance().getConfig(adId);
        AdCache.put(adId, new AdCache.Ad(config == null ? 0 : config.priority, 0));
        EventBus.getDefault().post(new AdLoadedEvent(adId));
    }

    public boolean show(int adId) {
        AdCache.Ad ad = AdCache.take(adId);
        if (ad == null) {
            return false;
        }
        EventBus bus = EventBus.getDefault();
        bus.post(new AdImpressionEvent(adId, ad.revenue));
        if (adId == AdCache.INTERSTITIAL_ID) {
            bus.post(new InterstitialClosedEvent(adId));
        } else {
            bus.post(new AdRewardedEvent(adId));
            bus.post(new AdClosedEvent(adId));
        }
        return true;
    }
}
