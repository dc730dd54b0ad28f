/*
 * Tests the screen and device jobs UnityPlayerActivity and UnityBridge do for Unity: the launch
 * splash and lifecycle forwarding, the FAQ web page, mail, store and share intents, launch URL
 * reporting, the escaping of text passed to Unity, haptics, toasts, vibration and the headers
 * built by Utility. Each test builds and sets up a new activity with "server.url" set to a fixed
 * local address, and reads the results through Robolectric shadows.
 */
package com.dravorio.addictive.home.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.dravorio.addictive.home.block.unityInterface.UnityBridge;
import com.dravorio.addictive.home.block.util.Utility;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Proxy;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScreenJobsTest {
    private ActivityController<UnityPlayerActivity> controller;
    private UnityPlayerActivity activity;

    @Before
    public void launch() {
        // Set before the activity is built; the FAQ test expects its page at this address plus
        // "faq/7".
        System.setProperty("server.url", "http://127.0.0.1:9/");
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void clearSetting() {
        System.clearProperty("server.url");
    }

    /**
     * Returns the next intent the activity started, unwrapping a chooser to the intent it carries,
     * so tests see the real action and data either way.
     */
    private Intent started() {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        return chooser.getAction().equals(Intent.ACTION_CHOOSER) ? chooser.getParcelableExtra(Intent.EXTRA_INTENT) : chooser;
    }

    /**
     * The splash is on at launch and its bar has moved by 1.2 s; hideSpalsh's hide takes effect
     * after idling. The activity's UnityPlayer is the first child of its layout and records each
     * lifecycle call it receives.
     */
    @Test
    public void launchShowsTheSplashUntilHiddenAndForwardsTheLifecycleToUnity() {
        View splash = activity.findViewById(R.id.splash);
        ProgressBar bar = activity.findViewById(R.id.progress_loading);
        assertEquals(View.VISIBLE, splash.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertTrue(bar.getProgress() > 0);
        UnityBridge.hideSpalsh();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, splash.getVisibility());

        FrameLayout layout = activity.findViewById(R.id.unity_player_layout);
        assertTrue(layout.getChildAt(0) instanceof UnityPlayer);
        controller.pause().resume();
        activity.onWindowFocusChanged(true);
        activity.onLowMemory();
        assertTrue(activity.mUnityPlayer.calls.containsAll(java.util.Arrays.asList(
                "start", "resume", "pause", "windowFocusChanged true", "lowMemory")));
    }

    /**
     * 21 s is past the twenty-second limit, so the splash goes without hideSpalsh being called.
     */
    @Test
    public void splashHidesByItselfAfterTwentySeconds() {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.splash).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertEquals(View.GONE, activity.findViewById(R.id.splash).getVisibility());
    }

    /**
     * showFAQ(7) loads the page at the server address plus "faq/7" with a non-empty device header,
     * and the feedback button starts a mail intent. checkActivities(true) makes Robolectric throw
     * when no app handles an intent, so the mail link must still be reported as handled without an
     * exception, keeping the web view from loading it.
     */
    @Test
    public void faqLoadsThePageWithTheDeviceHeaderAndClosesBack() {
        UnityPlayerActivity.showFAQ(7);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.mFaqView.getVisibility());
        FrameLayout container = activity.mFaqView.findViewById(R.id.web_container);
        android.webkit.WebView webView = (android.webkit.WebView) container.getChildAt(0);
        ShadowWebView web = shadowOf(webView);
        assertEquals("http://127.0.0.1:9/faq/7", web.getLastLoadedUrl());
        assertFalse(web.getLastAdditionalHttpHeaders().get("WC1Qb3dlci1CeQ==").isEmpty());
        activity.mFaqView.findViewById(R.id.feedback).performClick();
        assertEquals(Intent.ACTION_SENDTO, started().getAction());
        // A mail link on a device with no mail app; the request is asked only for its URL.
        shadowOf(activity.getApplication()).checkActivities(true);
        WebResourceRequest mail = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> Uri.parse("mailto:help@app.example?subject=Hi&body=x"));
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, mail));
        activity.mFaqView.findViewById(R.id.close).performClick();
        assertEquals(View.GONE, activity.mFaqView.getVisibility());
    }

    /**
     * The activity's statics and UnityBridge's both start the intents: a mail intent whose subject
     * begins with an ID, the store page by market URI or by Play Store package, and share texts
     * holding the package name or the bottle path built from the array, here 3 and 4 giving
     * "/share/bottle/3/4".
     */
    @Test
    public void feedbackRateAndShareOpenTheirIntents() {
        UnityPlayerActivity.sendFeedback();
        Intent mail = started();
        assertEquals(Uri.parse("mailto:feedback%40app.example"), mail.getData());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Feedback (ID "));
        UnityBridge.sendFeedback();
        assertEquals(Intent.ACTION_SENDTO, started().getAction());
        UnityPlayerActivity.rateUs();
        assertEquals("market://details?id=" + activity.getPackageName(), started().getDataString());
        UnityBridge.rateUs();
        assertEquals("com.android.vending", started().getComponent().getPackageName());
        UnityPlayerActivity.shareApp();
        assertTrue(started().getStringExtra(Intent.EXTRA_TEXT).contains(activity.getPackageName()));
        UnityPlayerActivity.shareBottle(new int[]{3, 4});
        assertTrue(started().getStringExtra(Intent.EXTRA_TEXT).endsWith("/share/bottle/3/4"));
    }

    /**
     * Only a custom-scheme launch URL is reported; with no data or with an https URL the answer is
     * null. getAndroidUuid returns the text "null" here, not a null reference.
     */
    @Test
    public void launchDetailsAreReported() {
        assertNull(UnityPlayerActivity.getLaunchURLString());
        activity.setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("fastone://level/3")));
        assertEquals("fastone://level/3", UnityPlayerActivity.getLaunchURLString());
        activity.setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://level/3")));
        assertNull(UnityPlayerActivity.getLaunchURLString());
        assertEquals("null", UnityPlayerActivity.getAndroidUuid());
    }

    @Test
    public void unityDataRoundTripsWithChineseEscaped() {
        assertEquals("level 中", UnityPlayerActivity.EUD(UnityPlayerActivity.EUDD("level 中")).replace("\\u4e2d", "中"));
        assertEquals("a\\u4e2d", UnityPlayerActivity.EUD(UnityPlayerActivity.EUDD("a中")));
        byte[] sent = UnityBridge.EUDD("b中".getBytes());
        assertEquals("b\\u4e2d", new String(UnityBridge.EUD(sent)));
    }

    /**
     * hiddenView is swapped for a view that counts haptic calls, and within 180 ms one call gives
     * six pulses. The looper is idled after vibrate(2) before the shadow vibrator shows a positive
     * duration.
     */
    @Test
    public void hapticsToastAndVibration() {
        int[] pulses = new int[1];
        activity.hiddenView = new View(activity) {
            @Override
            public boolean performHapticFeedback(int feedbackConstant, int flags) {
                pulses[0]++;
                return true;
            }
        };
        UnityPlayerActivity.performHapticFeedback();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(180));
        assertEquals(6, pulses[0]);
        UnityPlayerActivity.showToast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        UnityBridge.vibrate(2);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowVibrator vibrator = shadowOf((android.os.Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
        assertTrue(vibrator.getMilliseconds() > 0);
    }

    /**
     * The "ls" header follows the default locale until Unity's playerprefs file holds a "language"
     * value, which then wins; commit() writes synchronously, so the next read sees "fr". Install
     * time reads 0 until it is recorded, and no licence id is set.
     */
    @Test
    public void identityAndHeaders() throws Exception {
        assertEquals("android", new JSONObject(Utility.getSocketHeader()).getString("platform"));
        assertEquals(java.util.Locale.getDefault().toString(), new JSONObject(Utility.getHttpHeader()).getString("ls"));
        activity.getSharedPreferences(activity.getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE)
                .edit().putString("language", "fr").commit();
        assertEquals("fr", new JSONObject(Utility.getHttpHeader()).getString("ls"));
        assertEquals(0, Utility.getInstallTime());
        Utility.recordInstallTime();
        assertTrue(Utility.getInstallTime() > 0);
        assertNull(Utility.getLicenceId());
    }
}
