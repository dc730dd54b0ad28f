/*
 * Tests UnityAdBridge's ad rules and the activity's banner against the AdCache and AdConfigManager
 * singletons: per-type load throttling, the mapping from ad types to ids, what counts as loaded,
 * showing, bid reporting and isShowLoading. Both singletons are cleared before the activity is
 * built, so no ad or config carries over between tests. unity() drains the Unity messages after
 * idling, so each check sees only the newest ones.
 */
package com.dravorio.addictive.home.block.adbridge;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.dravorio.addictive.home.block.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sdk.core.ads.config.AdConfigManager;
import sdk.core.ads.config.model.AdConfig;
import sdk.core.ads.state.AdCache;

@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
    private UnityPlayerActivity activity;

    @Before
    public void setUp() {
        AdCache.clear();
        AdConfigManager.getInstance().clear();
        // Built after the clears, so launch starts from an empty cache and no configs.
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        UnityPlayer.messages.clear();
    }

    /**
     * Moves the paused main looper's clock forward and runs everything due by then.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** What Unity received since the last call. */
    private static List<String> unity() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> got = new ArrayList<>(UnityPlayer.messages);
        UnityPlayer.messages.clear();
        return got;
    }

    /**
     * Type 1 reports under its own number and type 2 under id 1002; each type keeps a separate
     * thirty-second throttle.
     */
    @Test
    public void loadAdReportsLoadsAndThrottlesEachKindForThirtySeconds() {
        UnityAdBridge.loadAd(1);
        assertEquals(asList("AdBridge.OnAdLoaded(1)"), unity());
        assertTrue(UnityAdBridge.isAdLoaded(1));
        assertFalse(UnityAdBridge.isAdLoaded(2));

        UnityAdBridge.loadAd(1); // throttled: no load, the available ad is reported after 3 s
        idleFor(2999);
        assertEquals(Collections.emptyList(), unity());
        idleFor(1);
        assertEquals(asList("AdBridge.OnAdLoaded(1)"), unity());

        UnityAdBridge.loadAd(2); // its own throttle: loads the interstitial at once
        assertEquals(asList("AdBridge.OnAdLoaded(1002)"), unity());
        assertTrue(UnityAdBridge.isAdLoaded(2));
        UnityAdBridge.loadAd(2); // throttled: no callback at all
        idleFor(5000);
        assertEquals(Collections.emptyList(), unity());
    }

    /**
     * A config alone makes a type count as loaded: 1002 answers for type 2 but not for type 1, and
     * 1001 answers for type 7.
     */
    @Test
    public void adTypesMapToTheirIdsAndAConfigCountsAsLoaded() {
        AdConfigManager.getInstance().setConfig(1002, new AdConfig("am", 1));
        assertTrue(UnityAdBridge.isAdLoaded(2));
        assertTrue(UnityAdBridge.isAdLoadedWhenShow(2));
        assertFalse(UnityAdBridge.isAdLoaded(1));
        AdConfigManager.getInstance().setConfig(1001, new AdConfig("am", 1));
        assertTrue(UnityAdBridge.isAdLoaded(7));
    }

    /**
     * Showing with nothing loaded sends nothing. A loaded rewarded ad reports a zero bid, the
     * reward and the close, and is then used up.
     */
    @Test
    public void showRewardedAdRewardsAndClosesOnlyWhenOneIsLoaded() {
        UnityAdBridge.showAd(1);
        assertEquals(Collections.emptyList(), unity());

        UnityAdBridge.loadAd(1);
        unity();
        UnityAdBridge.showAd(1);
        assertEquals(asList("PaymentController(Clone).OnAdImpressionWithBid(0)",
                "AdBridge.OnAdRewarded(1)", "AdBridge.OnAdClosed(1)"), unity());
        assertFalse(UnityAdBridge.isAdLoaded(1));
    }

    /**
     * A cached bid of 0.0375 is 3.75 cents and is reported as 3, with the fraction dropped.
     */
    @Test
    public void showInterstitialClosesItAndReportsTheBidInCents() {
        AdCache.put(1002, new AdCache.Ad(0, 0.0375));
        UnityAdBridge.showAd(2);
        assertEquals(asList("PaymentController(Clone).OnAdImpressionWithBid(3)",
                "PaymentController.OnInterstitialAdClose(1002)"), unity());
    }

    /**
     * Loading is shown only for an "am" config whose priority is above the loaded ad's. No config
     * or an "fb" config gives false; "am" at 5 with nothing loaded gives true; after an ad of
     * priority 5 loads it is false again. Type 2 has nothing loaded, so "am" at 1 is enough.
     */
    @Test
    public void showLoadingOnlyForAnAmConfigAboveTheLoadedPriority() {
        AdConfigManager configs = AdConfigManager.getInstance();
        assertFalse(UnityAdBridge.isShowLoading(1));
        configs.setConfig(1, new AdConfig("fb", 5));
        assertFalse(UnityAdBridge.isShowLoading(1));
        configs.setConfig(1, new AdConfig("am", 5));
        assertTrue(UnityAdBridge.isShowLoading(1));

        UnityAdBridge.loadAd(1); // the loaded ad has the config's priority 5
        unity();
        assertFalse(UnityAdBridge.isShowLoading(1));

        configs.setConfig(1002, new AdConfig("am", 1));
        assertTrue(UnityAdBridge.isShowLoading(2));
    }

    /**
     * The banner is up with one view at launch, and hide and show toggle its container; a load
     * failure hides it and sends Unity HideBanner.
     */
    @Test
    public void bannerShowsAtLaunchHidesAndShowsOnCallAndHidesWhenItFails() {
        assertEquals(View.VISIBLE, activity.mBannerContainer.getVisibility());
        assertEquals(1, activity.mBannerView.getChildCount());

        UnityPlayerActivity.hideBanner();
        unity();
        assertEquals(View.GONE, activity.mBannerContainer.getVisibility());
        UnityPlayerActivity.showBanner();
        unity();
        assertEquals(View.VISIBLE, activity.mBannerContainer.getVisibility());

        activity.mBannerLoader.listener.onBannerFailed();
        assertEquals(asList("PaymentController.HideBanner()"), unity());
        assertEquals(View.GONE, activity.mBannerContainer.getVisibility());
    }
}
