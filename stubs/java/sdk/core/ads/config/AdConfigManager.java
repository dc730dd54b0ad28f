// Stand-in for the ad SDK's config manager: it holds only the ad configs a test sets.
package sdk.core.ads.config;

import java.util.HashMap;
import java.util.Map;

import sdk.core.ads.config.model.AdConfig;

public class AdConfigManager {
    private static final AdConfigManager instance = new AdConfigManager();
    private final Map<Integer, AdConfig> configs = new HashMap<>();

    public static AdConfigManager getInstance() {
        return instance;
    }

    public synchronized AdConfig getConfig(int adId) {
        return configs.get(adId);
    }

    public synchronized void setConfig(int adId, AdConfig config) {
        configs.put(adId, config);
    }

    public synchronized void clear() {
        configs.clear();
    }
}
