package com.dravorio.addictive.home.block.billing;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The products the game sells: credit packs (each adds its pack count to iap_pack_count), the
 * remove-ads product (sold in-app as well) and the subscriptions.
 */
public class SkuCatalog {
    private static final List<String> PACK_SKUS = Arrays.asList("credits_1", "credits_5", "credits_12");
    private static final int[] PACK_COUNTS = {1, 5, 12};
    private static final List<String> REMOVE_ADS_SKUS = Arrays.asList("remove_ads");
    private static final List<String> SUBSCRIPTION_SKUS = Arrays.asList("vip_weekly", "vip_monthly");

    public static List<String> getInAppSkus() {
        List<String> skus = new ArrayList<String>(PACK_SKUS);
        skus.addAll(REMOVE_ADS_SKUS);
        return skus;
    }

    public static List<String> getSubscriptionSkus() {
        return SUBSCRIPTION_SKUS;
    }

    public static List<String> getRemoveAdsSkus() {
        return REMOVE_ADS_SKUS;
    }

    /**
     * Anything that is no credit pack (remove-ads, subscriptions, unknown ids) counts 0.
     */
    public static int getPackCount(String skuId) {
        int index = PACK_SKUS.indexOf(skuId);
        return index < 0 ? 0 : PACK_COUNTS[index];
    }

    public static boolean isNoAdsSku(String skuId) {
        return REMOVE_ADS_SKUS.contains(skuId);
    }
}
