/*
 * Exercises UnityPlayerActivity's purchase flow from the Unity-facing statics through billing and
 * server verification to the outcome message sent back to Unity. Each test registers three store
 * products with BillingClient, starts a GameServer over a temporary folder and points the
 * "server.url" property at its "iap/" subfolder. serverAnswers writes the verification answer as a
 * file there. pay approves the next store purchase and waits on UnityPlayer.messages through
 * outcome, and verifyRequests counts the POSTs the server logged. BillingClient registrations and
 * UnityPlayer.messages are static, so setUp resets and re-registers the store and clears the
 * messages before every test.
 */
package com.dravorio.addictive.home.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dravorio.addictive.home.block.service.PurchaseVerifyRequest;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class PurchaseJobsTest {
    /**
     * JUnit gives each test a fresh folder and deletes it afterwards, so answer files and the
     * server's data never carry into the next test.
     */
    @Rule
    public TemporaryFolder dataDir = new TemporaryFolder();
    private GameServer server;
    private ActivityController<UnityPlayerActivity> controller;
    /**
     * Numbers the approved purchases so each gets its own token, starting at "token-1"; JUnit
     * makes a new instance per test, so the count restarts at zero in every test.
     */
    private int purchases;

    @Before
    public void setUp() throws Exception {
        // The store is reset before registering, so products from an earlier test are gone;
        // credits_12 is never registered, which the price test relies on.
        BillingClient.reset();
        BillingClient.register("credits_5", "inapp", "$4.99");
        BillingClient.register("remove_ads", "inapp", "$2.99");
        // vip_weekly is the only "subs" product, the one startSubscription buys in the
        // verification table.
        BillingClient.register("vip_weekly", "subs", "$1.99");
        // The server serves files from the temporary folder, which is how serverAnswers controls
        // what verification gets back.
        server = GameServer.start(dataDir.getRoot());
        // The purchase host, in a folder of its own: the verification asks for iap/ + purchasePath
        // (an empty hidden string, so the file "iap").
        System.setProperty("server.url", server.url() + "iap/");
        // The message list is static, so messages from an earlier test are dropped here.
        UnityPlayer.messages.clear();
    }

    @After
    public void tearDown() {
        // Clearing the property keeps this server's URL from reaching tests in other classes that
        // read it.
        System.clearProperty("server.url");
        server.stop();
    }

    /** Starts the activity and lets billing connect. */
    private void launch() {
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // The main looper is paused under Robolectric, so billing callbacks posted during setup
        // only run once it is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The game server's verification answer; null: none (404). */
    private void serverAnswers(String json) throws Exception {
        // The path mirrors the request path: "iap/" from server.url plus purchasePath, rooted at
        // the server's data folder.
        File file = new File(dataDir.getRoot(), "iap/" + PurchaseVerifyRequest.purchasePath);
        // Creates the "iap" folder on first use so the write below has a parent to write into.
        file.getParentFile().mkdirs();
        if (json == null) {
            // With no file the server answers 404, which the table test expects to end in
            // OnVerifyError.
            file.delete();
        } else {
            Files.write(file.toPath(), json.getBytes("UTF-8"));
        }
    }

    private long verifyRequests() {
        // Only POSTs to the verification path count; any other request the server logs is ignored.
        return server.requests.stream().filter(r -> r.startsWith("POST /iap/" + PurchaseVerifyRequest.purchasePath)).count();
    }

    /** The store pays the next purchase; Unity buys; returns the purchase outcome Unity is told. */
    private String pay(Runnable unityCall) throws InterruptedException {
        // Pre-increment, so the first call approves "token-1", the next "token-2", and so on; the
        // approval must be queued before unityCall, since the purchase is made inside it.
        BillingClient.approveNextPurchase("token-" + ++purchases);
        return outcome(unityCall);
    }

    /**
     * Runs unityCall and polls for its outcome: up to 500 rounds, each idling the main looper so
     * posted callbacks run, scanning the messages, then sleeping 10 ms so background verification
     * can finish. That is about five seconds of sleep before it gives up with null.
     */
    private String outcome(Runnable unityCall) throws InterruptedException {
        // Cleared first so only messages caused by this unityCall can match.
        UnityPlayer.messages.clear();
        unityCall.run();
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Scans a copy, so a message added during the scan cannot disturb the loop.
            for (String message : new ArrayList<>(UnityPlayer.messages)) {
                // OnPurchaseStart also starts with "PaymentController.On" but comes before the
                // result, so it is skipped; the first other match is the outcome.
                if (message.startsWith("PaymentController.On") && !message.contains("OnPurchaseStart")) {
                    return message;
                }
            }
            Thread.sleep(10);
        }
        return null;
    }

    /**
     * The preference counts credit units, not purchases: one credits_5 pack leaves it at 5, and it
     * reads 0 when never set.
     */
    private static int packCount() {
        return MyApplication.instance.getPreferences().getInt("iap_pack_count", 0);
    }

    @Test
    public void pricesOfRegisteredProductsOnceBillingIsReady() {
        launch();
        // Both accessors read the same store details once billing is ready.
        assertEquals("$4.99", UnityPlayerActivity.getSkuPrice("credits_5"));
        assertEquals("$2.99", UnityPlayerActivity.getSkuDetails("remove_ads").getPrice());
        assertNull(UnityPlayerActivity.getSkuPrice("credits_12")); // in the catalog, unknown to the store
        assertNull(UnityPlayerActivity.getSkuDetails("nothing"));
    }

    @Test
    public void unpaidPurchaseFailsAndChangesNothing() throws Exception {
        launch();
        assertEquals("PaymentController.OnPurchaseFailure(1)", outcome(() -> UnityPlayerActivity.buyCredits("credits_5")));
        assertEquals("purchase_cancel", FirebaseAnalytics.events.get(FirebaseAnalytics.events.size() - 1).name);
        assertEquals(0, packCount());
        assertFalse(UnityPlayerActivity.getRemoveAdsUnlocked());
        assertEquals(0, verifyRequests());
    }

    @Test
    public void serverAnswerDecidesVerifiedPurchases() throws Exception {
        launch();
        Runnable credits = () -> UnityPlayerActivity.buyCredits("credits_5");
        Runnable vip = () -> UnityPlayerActivity.startSubscription("vip_weekly");
        // Each row is the buying call, the verification answer (null for none) and the message
        // Unity should get; rows run in order on one activity. Credits follow consumptionState,
        // with 0 succeeding and 1 failing; the subscription follows paymentState, with 1 or 2
        // succeeding, 3 failing and 0 giving an error.
        Object[][] cases = {
                {credits, "{\"data\":{\"consumptionState\":1}}", "OnVerifyFailure(credits_5)"},
                {credits, null, "OnVerifyError(credits_5)"},
                {vip, "{\"data\":{\"paymentState\":0}}", "OnVerifyError(vip_weekly)"},
                {vip, "{\"data\":{\"paymentState\":3}}", "OnVerifyFailure(vip_weekly)"},
                {credits, "{\"data\":{\"consumptionState\":0}}", "OnPurchaseSuccess(credits_5)"},
                {vip, "{\"data\":{\"paymentState\":1}}", "OnPurchaseSuccess(vip_weekly)"},
                {vip, "{\"data\":{\"paymentState\":2}}", "OnPurchaseSuccess(vip_weekly)"},
        };
        for (int i = 0; i < cases.length; i++) {
            // The subscription becomes available only after the first verified vip_weekly, row 5,
            // so the check is false for rows 0 to 5 and true from row 6.
            assertEquals(i > 5, UnityPlayerActivity.isSubscriptionAvailable());
            serverAnswers((String) cases[i][1]);
            assertEquals("PaymentController." + cases[i][2], pay((Runnable) cases[i][0]));
        }
        assertEquals(5, packCount()); // the one verified credits pack
        assertTrue(UnityPlayerActivity.isSubscriptionAvailable());
        // Every row sends exactly one verification request, the 404 row included, so seven in all.
        assertEquals(cases.length, verifyRequests());
    }

    /**
     * A second argument of "0" grants the pack without asking the server; after a full destroy and
     * a fresh launch the count stays at 5, so the restart does not grant it again.
     */
    @Test
    public void unverifiedPurchaseCountsOnceAndSurvivesRestart() throws Exception {
        launch();
        assertEquals("PaymentController.OnPurchaseSuccess(credits_5)", pay(() -> UnityPlayerActivity.buyCredits("credits_5", "0")));
        assertEquals(0, verifyRequests());
        controller.pause().stop().destroy();
        launch(); // billing re-reports owned products; the consumed pack is not among them
        assertEquals(5, packCount());
    }

    /**
     * remove_ads bought without verification unlocks at once. After a restart that only calls
     * create(), before billing answers, the unlock still holds, so it does not wait for the store.
     */
    @Test
    public void removeAdsStaysUnlockedOnNextLaunch() throws Exception {
        launch();
        assertFalse(UnityPlayerActivity.getRemoveAdsUnlocked());
        pay(() -> UnityPlayerActivity.buyCredits("remove_ads", "0"));
        assertTrue(UnityPlayerActivity.getRemoveAdsUnlocked());
        controller.pause().stop().destroy();
        Robolectric.buildActivity(UnityPlayerActivity.class).create(); // billing has not answered yet
        assertTrue(UnityPlayerActivity.getRemoveAdsUnlocked());
        assertTrue(UnityPlayerActivity.isNoAdsPriceSku("remove_ads"));
        assertFalse(UnityPlayerActivity.isNoAdsPriceSku("credits_5"));
    }

    /**
     * Without setup() and idling, billing is not ready, and buying is refused even with an
     * approval queued.
     */
    @Test
    public void purchaseBeforeBillingIsReadyIsRefused() throws Exception {
        Robolectric.buildActivity(UnityPlayerActivity.class).create(); // billing has not answered yet
        BillingClient.approveNextPurchase("token-6");
        assertEquals("PaymentController.OnBillingNotReady()", outcome(() -> UnityPlayerActivity.buyCredits("credits_5")));
    }

    /**
     * The server refuses the pack, so it is not granted and the store keeps it. After destroy,
     * sVerifyEnabled is set back as a new process would have it, and the relaunch itself is the
     * call whose outcome is awaited: the owned purchase is verified a second time and refused
     * again, giving two requests and no packs.
     */
    @Test
    public void refusedPurchaseTheStoreStillOwnsIsVerifiedAgainOnNextLaunch() throws Exception {
        launch();
        serverAnswers("{\"data\":{\"consumptionState\":1}}");
        assertEquals("PaymentController.OnVerifyFailure(credits_5)", pay(() -> UnityPlayerActivity.buyCredits("credits_5")));
        controller.pause().stop().destroy();
        UnityPlayerActivity.sVerifyEnabled = false; // as in a new process
        assertEquals("PaymentController.OnVerifyFailure(credits_5)", outcome(this::launch));
        assertEquals(0, packCount());
        assertEquals(2, verifyRequests());
    }

    /**
     * After a verified purchase the clock moves 3 s, then AsyncTasks are swallowed so a direct
     * verifyIap for token-7 never gets its answer. The first wait ends one millisecond short of
     * five seconds after that call and reports nothing, so the answered token-1 leaves no late
     * error; the next 60 s let token-7's timeout fire exactly once.
     */
    @Test
    public void timeoutReportsOneVerifyErrorOnlyForItsUnansweredToken() throws Exception {
        launch();
        serverAnswers("{\"data\":{\"consumptionState\":0}}");
        assertEquals("PaymentController.OnPurchaseSuccess(credits_5)", pay(() -> UnityPlayerActivity.buyCredits("credits_5")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ShadowPausedAsyncTask.overrideExecutor(task -> { }); // the server never answers
        List<String> errors = new ArrayList<>();
        controller.get().verifyIap(1, "credits_5", "token-7", new BillingUpdater.VerifyListener() {
            public void onVerifySuccess(String purchaseToken, int state) { }
            public void onVerifyError(String purchaseToken) { errors.add(purchaseToken); }
            public void onVerifyFailure(String purchaseToken, int state) { }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4999)); // past the answered one's 5 s
        assertTrue(errors.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(List.of("token-7"), errors);
    }

    /**
     * purchaseSuccess logs "purchase USD" with the price parsed as a number and the JSON as
     * parameters; "free" parses to 0 and an empty JSON string gives no parameters. logEvent takes
     * an optional value and JSON the same way, and four calls leave exactly four events.
     */
    @Test
    public void purchaseAndEventsReachFacebookLoggerWithParsedValues() {
        launch();
        AppEventsLogger.events.clear();
        UnityPlayerActivity.purchaseSuccess("4.99", "{\"sku\":\"credits_5\"}");
        UnityPlayerActivity.purchaseSuccess("free", "");
        UnityPlayerActivity.logEvent("level_up", "3", "{\"level\":12}");
        UnityPlayerActivity.logEvent("tutorial_done");
        List<AppEventsLogger.Event> events = AppEventsLogger.events;
        assertEquals("purchase USD", events.get(0).name);
        assertEquals(4.99, events.get(0).value, 0);
        assertEquals("credits_5", events.get(0).params.getString("sku"));
        assertEquals(0, events.get(1).value, 0); // not a number
        assertNull(events.get(1).params);
        assertEquals("level_up", events.get(2).name);
        assertEquals(3, events.get(2).value, 0);
        assertEquals("12", events.get(2).params.getString("level"));
        assertEquals("tutorial_done", events.get(3).name);
        assertEquals(4, events.size());
    }
}
