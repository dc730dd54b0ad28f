/*
 * Hosts the Unity player in an Android activity, passes key, touch, focus, memory and lifecycle
 * events to it, and exposes static entry points that reach the live instance through
 * sPlayerActivity. sPlayerActivity is set in onCreate and cleared in onDestroy. Most static
 * methods read it directly, so they need an activity to exist. Billing runs through a
 * BillingManager created in initIAB: once it reports ready, SKU details fill mSkuPrices and
 * purchase() may start flows, and onPurchaseSuccess updates the pack count and the unlock flags.
 * Config values are fetched lazily behind loading flags and cached in fields or SharedPrefs, and a
 * splash screen with animated progress covers the player until onHideSplash or a 20 second
 * timeout.
 */
package com.dravorio.addictive.home.block;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.facebook.CallbackManager;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.widget.LoginButton;
import com.dravorio.addictive.home.block.adbridge.AdManager;
import com.dravorio.addictive.home.block.analytics.AnalyticsHelper;
import com.dravorio.addictive.home.block.analytics.FirebaseAnalyticsHelper;
import com.dravorio.addictive.home.block.analytics.WlPayAnalytics;
import com.dravorio.addictive.home.block.billing.SkuCatalog;
import com.dravorio.addictive.home.block.billing.core.BillingCallback;
import com.dravorio.addictive.home.block.billing.core.BillingManager;
import com.dravorio.addictive.home.block.config.RemoteConfigHelper;
import com.dravorio.addictive.home.block.model.CachedConfig;
import com.dravorio.addictive.home.block.notification.InstantWakeupHelper;
import com.dravorio.addictive.home.block.notification.NotificationUtil;
import com.dravorio.addictive.home.block.notification.UserNotificationManager;
import com.dravorio.addictive.home.block.service.ConfigCacheRequest;
import com.dravorio.addictive.home.block.task.InstallTimeTask;
import com.dravorio.addictive.home.block.task.ServiceCallbackTask;
import com.dravorio.addictive.home.block.task.ServiceRequestTask;
import com.dravorio.addictive.home.block.task.TestConfigQueryTask;
import com.dravorio.addictive.home.block.util.FacebookEventLogger;
import com.dravorio.addictive.home.block.util.RateHelper;
import com.dravorio.addictive.home.block.util.SharedPrefs;
import com.dravorio.addictive.home.block.util.Utility;
import com.dravorio.addictive.home.block.view.FaqView;
import com.unity3d.player.UnityPlayer;
import com.yz.base.ptoes.MgBSS;

import core.base.ads.banner.BannerLoader;
import core.base.service.event.ReferrerKeywordEvent;
import core.base.util.codec.ByteCodec;
import common.lib.util.codec.ShiftCodec;
import common.lib.util.device.ProcessNameUtil;
import de.greenrobot.event.EventBus;
import sdk.core.action.service.ServiceHelper;
import shared.kit.json.JsonData;
import shared.kit.json.JsonDataException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class UnityPlayerActivity extends BaseActivity implements BillingCallback {

    /**
     * Intent extra keys that createIntentFromNtf writes and handleIntent reads back.
     */
    public static final String EXTRA_FROM_NTF = "from_notification";
    public static final String EXTRA_NOTIFICATION_CATEGORY = "NOTIFICATION_CATEGORY";
    public static final String EXTRA_FROM_GAME_MODE = "GAME_MODE";
    public static final String EXTRA_FROM_CUSTOM_BG = "CUSTOM_BG";
    public static final String EXTRA_FROM_INSTANT = "from_instant";
    /**
     * SharedPrefs keys for the cached test config. queryConfig treats the last update time as
     * milliseconds and the expire time as seconds, and getTestGroup reads the group key.
     */
    public static final String KEY_LAST_TEST_CONFIG_UPDATE_TIME = "lst_tst_cfg_tim";
    public static final String KEY_TEST_CONFIG = "tst_cfg";
    public static final String KEY_TEST_CONFIG_EXPIRE_TIME = "tst_cfg_exp_tim";
    public static final String KEY_TEST_CONFIG_GROUP = "tst_cfg_grp";

    /**
     * Result hooks for fetching Facebook user info. The gotFbInfoCallback field holds an instance
     * that starts out as a NoOpListener.
     */
    public interface FbInfoCallback {
        public void onFbInfoSuccess();

        public void onFbInfoFailure();
    }

    private MediaPlayer mPlayer;
    private RelativeLayout mLayout;
    protected UnityPlayer mUnityPlayer;

    /**
     * Set by buyCredits, which makes it true only when subId is exactly "1", and by
     * startSubscription, which always sets it to true.
     */
    static public boolean sVerifyEnabled;

    /**
     * Billing state. mBillingManagerIsReady becomes true only in notifyBillingManagerReady, and
     * purchase() refuses to start a flow until then.
     */
    private BillingManager mBillingManager;
    private BillingUpdater mBillingUpdater;
    private boolean mBillingManagerIsReady;
    /**
     * Stays null until the first non-empty SKU list reaches addSkuDetails, so the price lookups
     * return null before that.
     */
    private HashMap<String, SkuDetails> mSkuPrices;
    /**
     * Restored from the "removed_ad" preference in initIAB and set again by onPurchaseSuccess.
     */
    private boolean mIsRemoveAdsUnlocked;
    /**
     * Held only in memory. onPurchaseSuccess sets it, so it starts false for each new activity
     * until a purchase is reported again.
     */
    private boolean mHasSubscription;

    /**
     * Static launch state written by handleIntent. mIsFromNtf is rewritten on every intent, but
     * mNtfId changes only for notification intents and is reset to 0 in onDestroy. The
     * isFrom...Notify checks read it.
     */
    public static boolean mIsFromNtf = false;
    public static int mNtfId = 0;

    /**
     * Starts from the device clock in whole seconds, taken when the class loads.
     */
    public static long serverTimestampInSec = System.currentTimeMillis() / 1000L;
    /**
     * Guard shared by queryConfig and CheckRiverTask: while it is set, neither starts a new task
     * unless forced or told to ignore the cache.
     */
    static boolean mLoadingTestConfig = false;

    private CallbackManager callbackManager;
    LoginButton loginButton;
    public AppEventsLogger mEventLogger;
    /**
     * Each loading flag pairs with the string beneath it. The flag stops duplicate fetches while
     * the string is still null.
     */
    boolean mLoadingConfig = false;
    public String mConfigString = null;
    boolean mLoadingHomeConfig = false;
    String mHomeConfig = null;

    /**
     * Splash views, looked up once in onShowSplash. A non-null spView marks the splash as already
     * shown.
     */
    RelativeLayout spView = null;
    ProgressBar progressbar = null;

    /**
     * Looked up in initView. performHapticFeedback does nothing while it is null.
     */
    View hiddenView;
    private TextView progressTxt = null;
    /**
     * Splash timeout. onHideSplash and onDestroy cancel it and set both fields to null.
     */
    private Handler delayHandler = null;
    private Runnable delayRunnable = null;
    private ValueAnimator slowAnimator = null;
    /**
     * Progress targets for the two splash animators, chosen in onShowSplash.
     */
    private int firstPoint;
    private int secondPoint;

    /**
     * Consumed by handleIntent, which sends the instant-wake message only while this is true.
     */
    static public boolean mWakeUpBackground = false;

    /**
     * Static handle used by the static entry points. It stays null before onCreate and after
     * onDestroy, and methods that dereference it need a live activity.
     */
    static public UnityPlayerActivity sPlayerActivity = null;
    /**
     * True between a completed onResume and the next onPause.
     */
    public static boolean mIsRunning = false;

    /**
     * Banner views come from the layout in initView. initBanner creates mBannerLoader once.
     */
    public RelativeLayout mBannerView;
    public RelativeLayout mBannerContainer;
    public BannerLoader mBannerLoader;

    // Decodes the input, then shifts its characters back by 15
    public static String EUD(String str) {
        // On any exception it prints the stack trace and returns an empty string instead of null.
        try {
            byte[] bytes = ByteCodec.decode(str);
            return ShiftCodec.shift(new String(bytes), -15);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Shifts the characters by 15, then encodes the result
    public static String EUDD(String str) {
        // Reverses EUD's steps: the input goes through Utility.chinaToUnicode, is shifted forward
        // by 15, then encoded from bytes in the platform default charset. Failure also gives an
        // empty string.
        try {
            return ByteCodec.encode(ShiftCodec.shift(Utility.chinaToUnicode(str), 15).getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Builds the activity intent that a notification opens. FLAG_ACTIVITY_NEW_TASK is needed
     * because the context may not be an activity. fromInstant selects the analytics label later
     * built in handleIntent.
     */
    public static Intent createIntentFromNtf(Context context, int notificationCategory, int gameMode, int customBg,
                                             boolean fromInstant) {
        Intent intent = new Intent(context, UnityPlayerActivity.class);
        intent.putExtra(EXTRA_FROM_NTF, true);
        intent.putExtra(EXTRA_NOTIFICATION_CATEGORY, notificationCategory);
        intent.putExtra(EXTRA_FROM_GAME_MODE, gameMode);
        intent.putExtra(EXTRA_FROM_CUSTOM_BG, customBg);
        intent.putExtra(EXTRA_FROM_INSTANT, fromInstant);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Returns the data URI only when its scheme starts with the app's prefix. It returns null for
     * other URIs, for intents without data, and when no activity exists.
     */
    public static String getLaunchURLString() {
        if (sPlayerActivity == null) {
            return null;
        }

        String launchURI = null;
        Intent intent = sPlayerActivity.getIntent();

        if (intent.getData() != null
                && intent.getData().getScheme().startsWith("fastone"))
            launchURI = intent.getData().toString();
        return launchURI;
    }

    /**
     * Needs a live activity.
     */
    public static String getDataFilesDir() {
        return sPlayerActivity.getFilesDir().getAbsolutePath();
    }

    public static void rateUs() {
        RateHelper.showRateUs(sPlayerActivity);
    }

    public static void recordFirstWin() {
    }

    /**
     * The subject is the formatted resource string followed by brand, model, OS release, app
     * version and device tag, e.g. "(Brand Model_13_2.1.0_tag)".
     */
    public static void sendFeedback() {
        Utility.sendEmailToOffical(sPlayerActivity, sPlayerActivity.getString(R.string.feedback_email_subject, ProcessNameUtil.getDisplayId(sPlayerActivity)) + "("
                + android.os.Build.BRAND + " " + android.os.Build.MODEL
                + "_" + android.os.Build.VERSION.RELEASE + "_" + Utility.getAppVersionName(sPlayerActivity) + "_" + ProcessNameUtil.getDeviceTag(sPlayerActivity) + ")");
    }

    public static void shareApp() {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, sPlayerActivity.getResources().getString(R.string.share_app_text, sPlayerActivity.getString(R.string.app_name), sPlayerActivity.getPackageName()));
        share.setType("text/plain");
        sPlayerActivity.startActivity(Intent.createChooser(share, "Share via"));
    }

    /**
     * coords must have at least two elements, and elements 0 and 1 fill the two path segments of
     * the shared URL.
     */
    public static void shareBottle(int[] coords) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing URL");
        shareIntent.putExtra(Intent.EXTRA_TEXT, String.format("http://www.game-share.example/share/bottle/%s/%s", coords[0], coords[1]));
        sPlayerActivity.startActivity(Intent.createChooser(shareIntent, "Share URL"));
    }

    /**
     * The purchase itself runs on the UI thread through BuyCreditsRunnable. It is dropped silently
     * when no activity exists.
     */
    static public void buyCredits(String skuid, String subId) {
        sVerifyEnabled = "1".equals(subId);
        runSafelyOnUiThread(new BuyCreditsRunnable(skuid));
    }

    /**
     * Passes "1", so this overload always turns verification on.
     */
    static public void buyCredits(String skuid) {
        buyCredits(skuid, "1");
    }

    /**
     * Delay in milliseconds before verifyIap's timeout message arrives.
     */
    final private static int REQ_VERIFY_IAP_TIMEOUT = 5000;   // 5s

    final static int MSG_VERIFY_IAP_TIMEOUT = 1;

    /**
     * Needs a live activity.
     */
    public static boolean getRemoveAdsUnlocked() {
        return sPlayerActivity.mIsRemoveAdsUnlocked;
    }

    /**
     * With an activity this returns the display's density scale, e.g. 2.0. Without one it returns
     * DisplayMetrics.DENSITY_DEFAULT, which is 160, as a float.
     */
    private static float getScreenDensity() {
        float density = 0;
        DisplayMetrics metrics = new DisplayMetrics();
        if (sPlayerActivity != null) {
            sPlayerActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            density = metrics.density;
        } else {
            density = DisplayMetrics.DENSITY_DEFAULT;
        }
        return density;
    }

    /**
     * Sets the loading flag before HomeConfigFetchTask runs, so getHomeConfig won't queue a second
     * fetch meanwhile.
     */
    final void getHomeContent() {
        mLoadingHomeConfig = true;
        new HomeConfigFetchTask(this).execute();
    }

    /**
     * Returns the cached home config, or null while it is missing. The first call that finds it
     * missing sets the flag and posts a single fetch to the UI thread, so callers are expected to
     * ask again later.
     */
    public static String getHomeConfig() {
        if (sPlayerActivity.mHomeConfig != null) {
            return sPlayerActivity.mHomeConfig;
        }

        if (!sPlayerActivity.mLoadingHomeConfig) {
            sPlayerActivity.mLoadingHomeConfig = true;
            UnityPlayerActivity.runSafelyOnUiThread(new HomeContentRunnable());
        }
        return null;
    }

    public static String getConfig() {
        return queryConfig(false);
    }

    /**
     * Always returns the stored value at once, which may be stale or empty, and starts a
     * background refresh when forced, when empty, or when expired. Example: lastTime 1,000,000 ms
     * and expireTime 600 s start a refresh once the clock passes 1,600,000 ms.
     */
    public static String queryConfig(boolean force) {
        String config = SharedPrefs.getString(MyApplication.instance, KEY_TEST_CONFIG);
        long lastTime = SharedPrefs.getLong(MyApplication.instance, KEY_LAST_TEST_CONFIG_UPDATE_TIME);
        long expireTime = SharedPrefs.getLong(MyApplication.instance, KEY_TEST_CONFIG_EXPIRE_TIME);
        if (force || TextUtils.isEmpty(config) || System.currentTimeMillis() - lastTime > expireTime * 1000) {
            if (!mLoadingTestConfig || force) {
                new TestConfigQueryTask().execute();
            }
        }
        return config;
    }

    public static String getTestGroup() {
        return SharedPrefs.getString(MyApplication.instance, KEY_TEST_CONFIG_GROUP);
    }

    /**
     * forceLoad must be non-null. "false" in any case takes the lazy path, and any other value
     * always requests a refetch through GipsRetryRunnable unless a load is already running.
     */
    static public String getConfigString(String forceLoad) {
        if (UnityPlayerActivity.sPlayerActivity == null) {
            return null;
        }
        if ("false".equalsIgnoreCase(forceLoad.toLowerCase())) {
            // Only the first call that finds no config starts a fetch. The flag stays set until
            // something else clears it.
            if (UnityPlayerActivity.sPlayerActivity.mConfigString == null) {
                if (!UnityPlayerActivity.sPlayerActivity.mLoadingConfig) {
                    UnityPlayerActivity.sPlayerActivity.mLoadingConfig = true;
                    UnityPlayerActivity.runSafelyOnUiThread(new GipsRequestRunnable());
                }
            }
            // While the fetch is pending, the locally cached response's "config" object serves as
            // the value. The result can still be null on the first call when no cache exists.
            if (TextUtils.isEmpty(UnityPlayerActivity.sPlayerActivity.mConfigString)) {
                ConfigCacheRequest request = new ConfigCacheRequest(UnityPlayerActivity.sPlayerActivity);
                CachedConfig cached = request.load();
                if (cached != null) {
                    try {
                        // A malformed cache is only logged, and mConfigString keeps its previous
                        // value.
                        JsonData json = new JsonData(cached.getData());
                        JsonData jsonConfig = json.getObject("config");
                        if (jsonConfig != null) {
                            UnityPlayerActivity.sPlayerActivity.mConfigString = jsonConfig.toString();
                        }
                    } catch (JsonDataException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            if (!UnityPlayerActivity.sPlayerActivity.mLoadingConfig) {
                UnityPlayerActivity.sPlayerActivity.mLoadingConfig = true;
                UnityPlayerActivity.runSafelyOnUiThread(new GipsRetryRunnable());
            }
        }
        return UnityPlayerActivity.sPlayerActivity.mConfigString;
    }

    final void getGips() {
        // Same ordering as getHomeContent: the flag is set before ConfigFetchTask runs.
        mLoadingConfig = true;
        new ConfigFetchTask(this).execute();
    }

    public static boolean isSubscriptionAvailable() {
        return sPlayerActivity.mHasSubscription;
    }

    private void queryPurchases() {
        // Does nothing before initIAB or after onDestroy has cleared the manager.
        if (mBillingManager != null) {
            mBillingManager.queryPurchases();
        }
    }

    private void querySkuDetails() {
        if (mBillingManager == null) {
            return;
        }
        // Asks for details of the catalogue's in-app SKUs, and SkuDetailsListener receives the
        // results.
        mBillingManager.querySkuDetailsAsync("inapp", SkuCatalog.getInAppSkus(), new SkuDetailsListener(this));
    }

    @Override
    public BillingManager getBillingManager() {
        return mBillingManager;
    }

    @Override
    public void notifyBillingManagerReady() {
        mBillingManagerIsReady = true;
        querySkuDetails();
        queryPurchases();
    }

    @Override
    public void onPurchaseSuccess(String skuId) {
        // The running total adds this SKU's pack count, e.g. 3 stored plus a 5-pack gives 8. Only
        // the remove-ads flag is persisted, which is why initIAB can restore it while the
        // subscription flag cannot be.
        SharedPreferences preferences = MyApplication.instance.getPreferences();
        int packCount = preferences.getInt("iap_pack_count", 0) + SkuCatalog.getPackCount(skuId);
        preferences.edit().putInt("iap_pack_count", packCount).apply();
        if (SkuCatalog.getSubscriptionSkus().contains(skuId)) {
            mHasSubscription = true;
        }
        if (SkuCatalog.getRemoveAdsSkus().contains(skuId)) {
            mIsRemoveAdsUnlocked = true;
            SharedPrefs.putBoolean(getApplicationContext(), "removed_ad", true);
        }
    }

    static public void performHapticFeedback() {
        // Posts six haptic pulses at 30 ms intervals, from 30 to 180 ms. new Handler() binds to
        // the caller's Looper, so the caller must be on a Looper thread.
        if (sPlayerActivity != null && sPlayerActivity.hiddenView != null) {
            for (int i = 1; i <= 6; i++) {
                new Handler().postDelayed(new HapticFeedbackRunnable(), i * 30);
            }
        }
    }

    public static void hideAndroidSplash() {
        if (UnityPlayerActivity.sPlayerActivity != null) {
            UnityPlayerActivity.sPlayerActivity.onHideSplash();
        }
    }

    private void handleIntent(Intent intent, boolean isNewIntent) {
        // Runs on first launch and on each new intent. Only notification launches do any work
        // beyond clearing mIsFromNtf.
        mIsFromNtf = intent.getBooleanExtra(EXTRA_FROM_NTF, false);
        if (mIsFromNtf) {
            int notificationCategory = intent.getIntExtra(EXTRA_NOTIFICATION_CATEGORY, 0);
            mNtfId = notificationCategory;
            UserNotificationManager.launchFromNotification(mNtfId);
            // Instant wakeups wake the game at most once per background wake: the flag is cleared
            // right after the message is sent.
            if ((notificationCategory == UserNotificationManager.NTF_CATEGORY_INSTANT_WAKEUP
                    || notificationCategory == UserNotificationManager.NTF_CATEGORY_INSTANT_WAKEUP_DAILY_CHALLENGE) &&
                    mWakeUpBackground) {
                UnityPlayer.UnitySendMessage("AdBridge", "OnInstantWakeInvoke", "");
                mWakeUpBackground = false;
            }
            // Both instant categories log a Firebase event with the stored coin count and the
            // current level, whether or not a background wake was pending.
            if (notificationCategory == UserNotificationManager.NTF_CATEGORY_INSTANT_WAKEUP
                    || notificationCategory == UserNotificationManager.NTF_CATEGORY_INSTANT_WAKEUP_DAILY_CHALLENGE) {
                Bundle bundle = new Bundle();
                bundle.putInt("coin", SharedPrefs.getInt(MyApplication.instance, NotificationUtil.PREF_KEY_COINS, 0));
                bundle.putInt("level", UserNotificationManager.getCurrentLevel());
                // The daily-challenge wakeup is logged as the daily-challenge click, the other as the
                // wakeup click.
                String eventName = notificationCategory == UserNotificationManager.NTF_CATEGORY_INSTANT_WAKEUP_DAILY_CHALLENGE ?
                        "Instant_daily_challange_notify_click" : "Instant_wakeup_notify_click";
                // Gets the helper with the application context before the static sendEvent, as the
                // other sendEvent call sites do.
                FirebaseAnalyticsHelper.getInstance(this.getApplicationContext());
                FirebaseAnalyticsHelper.sendEvent(eventName, bundle);
            }

            // The label joins category and background, e.g. category 7 with background 2 gives
            // "7_custom_inst_2" for instant launches and "7_custom_2" otherwise.
            if (intent.getBooleanExtra(EXTRA_FROM_INSTANT, false)) {
                AnalyticsHelper.sendRealTimeEvents("ws_ntf", notificationCategory + "_custom_inst_" + intent.getIntExtra(EXTRA_FROM_CUSTOM_BG, 0), "click");
            } else {
                AnalyticsHelper.sendRealTimeEvents("ws_ntf", notificationCategory + "_custom_" + intent.getIntExtra(EXTRA_FROM_CUSTOM_BG, 0), "click");
            }
        }
    }

    protected static void runSafelyOnUiThread(Runnable runnable) {
        // Drops the runnable silently when no activity exists. Otherwise it goes to the UI thread
        // inside a SafeRunnable.
        Activity activity = UnityPlayerActivity.sPlayerActivity;
        if (activity == null) {
            return;
        }

        activity.runOnUiThread(new SafeRunnable(runnable));
    }

    /**
     * The language the Unity side stored in its player prefs, empty when it stored none.
     */
    public static String getLanguage() {
        // Reads the same preferences file that onPause writes last_play_time to.
        return MyApplication.instance.getSharedPreferences(MyApplication.instance.getPackageName() + ".v2.playerprefs",
                Context.MODE_PRIVATE).getString("language", "");
    }

    static public String getVersionName() {
        return Utility.getAppVersionName(sPlayerActivity);
    }

    static public String getAndroidUuid() {
        // Returns the literal string "null" when the id is empty or null, so callers always get a
        // non-empty value.
        String id = ProcessNameUtil.getAndroidId(sPlayerActivity);
        if (TextUtils.isEmpty(id)) {
            id = "null";
        }
        return id;
    }

    static public String getUserKeyword() {
        // Empty until onEventMainThread stores a referrer keyword.
        return MyApplication.instance.getPreferences().getString("SP_FIRST_LAUNCHER_KEYWORD", "");
    }

    public static void qureyUserGroup(int tagGroup, int tagId, int vippossible) {
        // The task's constructor takes tagGroup, vippossible, tagId, which is a different order
        // from this method's parameters.
        new UserGroupQueryTask(tagGroup, vippossible, tagId).execute();
    }

    static public void requeryRf() {
        if (UnityPlayerActivity.sPlayerActivity == null) {
            return;
        }

        // MgBSS.runSync runs only when ServiceHelper.isAllowed returns true for the arguments 1
        // and true.
        if (ServiceHelper.isAllowed(UnityPlayerActivity.sPlayerActivity, 1, true)) {
            MgBSS.runSync(UnityPlayerActivity.sPlayerActivity, true);
        }
    }

    static public void purchaseSuccess(String value, String currency) {
        // Needs a live activity whose mEventLogger initAnalytics has already set.
        FacebookEventLogger.logPurchase(sPlayerActivity.mEventLogger, value, currency);
    }

    static public String getSkuPrice(String skuId) {
        // Returns null before prices load or for an unknown SKU. Otherwise it returns the
        // formatted price string from SkuDetails.
        HashMap<String, SkuDetails> skuPriceMap = sPlayerActivity.mSkuPrices;
        return skuPriceMap == null || skuPriceMap.get(skuId) == null ? null
                : skuPriceMap.get(skuId).getPrice();
    }

    static public SkuDetails getSkuDetails(String skuId) {
        HashMap<String, SkuDetails> skuPriceMap = sPlayerActivity.mSkuPrices;
        return skuPriceMap == null || skuPriceMap.get(skuId) == null ? null
                : skuPriceMap.get(skuId);
    }

    public static void startSubscription(String skuId) {
        // Unlike buyCredits, this always turns verification on before posting the purchase to the
        // UI thread.
        sVerifyEnabled = true;
        runSafelyOnUiThread(new StartSubscriptionRunnable(skuId));
    }

    static public void logEvent(String eventName) {
        FacebookEventLogger.logEvent(sPlayerActivity.mEventLogger, eventName);
    }

    static public void logEvent(String eventName, String parameterName, String parameterValue) {
        FacebookEventLogger.logEventWithParams(sPlayerActivity.mEventLogger, eventName, parameterName, parameterValue);
    }

    static public boolean isNoAdsPriceSku(String productId) {
        return SkuCatalog.isNoAdsSku(productId);
    }

    static public boolean isHill() {
        // True only when the stored "key_hill" value is exactly 1.
        return SharedPrefs.getInt(MyApplication.instance, "key_hill", 0) == 1;
    }

    final void addSkuDetails(List<SkuDetails> skuDetailsList) {
        // A null or empty list leaves the map as it was, which may still be null. A later list
        // replaces entries with the same SKU.
        if (skuDetailsList != null && skuDetailsList.size() > 0) {
            if (mSkuPrices == null) {
                mSkuPrices = new HashMap<String, SkuDetails>();
            }
            for (SkuDetails details : skuDetailsList) {
                mSkuPrices.put(details.getSku(), details);
            }
        }
    }

    final void purchase(String skuId, String type) {
        // Before billing is ready the updater is told and no flow starts. Otherwise
        // onPurchaseStart fires before the flow begins.
        if (!mBillingManagerIsReady) {
            mBillingUpdater.onBillingNotReady();
            return;
        } else {
            mBillingUpdater.onPurchaseStart();
            mBillingManager.initiatePurchaseFlow(skuId, type);
        }
    }


    /**
     * Native method bound from the library that Start loads.
     */
    private native void mimiminit();

    public boolean Start() {
        // The library must load before the native call. A missing library ends in
        // UnsatisfiedLinkError from System.loadLibrary instead of a false return.
        System.loadLibrary("suport");
        mimiminit();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Kills the whole process when Start reports failure, before any window or state is set
        // up.
        if (!Start()) {
            android.os.Process.killProcess(android.os.Process.myPid());
            return;
        }

        // Must come before any content is set, so it runs ahead of super.onCreate and initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGBX_8888);
        // Checked first because registering the same subscriber twice throws in EventBus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }


        // Set before the init steps so that static helpers and runSafelyOnUiThread can already
        // reach this instance.
        sPlayerActivity = this;

        handleIntent(getIntent(), false);
        initView();
        initIAB();
        initAnalytics();

        // false lets both checks use their cached values when those are fresh.
        CheckHillTask(false);
        CheckRiverTask(false);
        AdManager.resetLoadTime("last_ad_load_time");
        AdManager.resetLoadTime("last_ints_ad_load_time");
        // Runs last because the loader needs mBannerView, which initView finds.
        initBanner();
    }

    private void initView() {
        // The player is created before the layout is inflated and then added into its frame.
        // onShowSplash comes after setContentView because it looks up the splash views.
        mUnityPlayer = new UnityPlayer(this);
        setContentView(R.layout.unity_activity);
        FrameLayout layout = (FrameLayout) findViewById(R.id.unity_player_layout);
        mBannerContainer = (RelativeLayout) findViewById(R.id.banner_container);
        mBannerView = (RelativeLayout) findViewById(R.id.banner_view);
        layout.addView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        onShowSplash();
        hiddenView = findViewById(R.id.hidden_text);
        mFaqView = (FaqView) findViewById(R.id.faq);
    }

    private void initFbLoginBtn(View view) {
        // The callbackManager created here is the one onActivityResult forwards to. performClick
        // starts the login at once.
        callbackManager = CallbackManager.Factory.create();
        loginButton = (LoginButton) findViewById(R.id.login_button);
        loginButton.setReadPermissions(Arrays.asList(new String[]{"user_friends", "public_profile"}));
        loginButton.registerCallback(callbackManager, new FacebookLoginCallback(this));
        loginButton.performClick();
    }

    private void initBanner() {

        // Guarded, so the loader is created and initialised only once per activity.
        if (mBannerLoader == null) {
            mBannerLoader = new BannerLoader(this, mBannerView, new Handler());
            mBannerLoader.init();
            mBannerLoader.setListener(new BannerVisibilityListener(this));
        }
    }

    public static void CheckHillTask(boolean ignoreCache) {
        // Starts ServiceRequestTask, passing ignoreCache through.
        ServiceRequestTask task = new ServiceRequestTask(MyApplication.instance, ignoreCache);
        task.execute();
    }

    public static String CheckRiverTask(boolean ignoreCache) {

        String config = SharedPrefs.getString(MyApplication.instance, "key_rv_cfg");
        long lastTime = SharedPrefs.getLong(MyApplication.instance, "rv_last_time");
        long expireTime = SharedPrefs.getLong(MyApplication.instance, "rv_expire_time");
        if (ignoreCache || TextUtils.isEmpty(config) || System.currentTimeMillis() - lastTime > expireTime * 1000) {
            if (!mLoadingTestConfig || ignoreCache) {
                ServiceCallbackTask task = new ServiceCallbackTask(MyApplication.instance, new RiverConfigCallback());
                task.execute();
            }
        }
        return config;
    }

    public static String getActCfg() {
        // Non-forced alias of CheckRiverTask.
        return CheckRiverTask(false);
    }

    private void initAnalytics() {
        // The "login" event reports the stored total pack count as a string. Remote config is
        // initialised before it is fetched.
        FirebaseAnalyticsHelper.getInstance(this);
        mEventLogger = AppEventsLogger.newLogger(this);
        SharedPreferences sp = MyApplication.instance.getPreferences();
        int packCount = sp.getInt("iap_pack_count", 0);
        Bundle params = new Bundle();
        params.putString("totalCount", String.valueOf(packCount));
        FirebaseAnalyticsHelper.getInstance(this);
        FirebaseAnalyticsHelper.sendEvent("login",params);

        RemoteConfigHelper.init();
        RemoteConfigHelper.fetchConfig();

        WlPayAnalytics.sendWlPayOnce(this.getApplicationContext());


    }

    private void initIAB() {
        // Restores the remove-ads flag before billing starts. The updater is built first because
        // the manager's constructor takes it.
        if (SharedPrefs.getBoolean(getApplicationContext(), "removed_ad", false)) {
            mIsRemoveAdsUnlocked = true;
        }
        mBillingUpdater = new BillingUpdater(this);
        mBillingManager = new BillingManager(this, mBillingUpdater);
    }

    private void playSound() {
        // Uses R.raw.splash at 30% volume on both channels. stopSound stops it and drops the
        // reference.
        mPlayer = MediaPlayer.create(sPlayerActivity, R.raw.splash);
        mPlayer.setVolume(0.3F, 0.3F);
        mPlayer.start();
    }

    private void prepLayout() {
        // An existing layout is detached from its parent, which is cast to FrameLayout, so it can
        // be added again. A new one is created only the first time.
        if (mLayout == null) {
            mLayout = new RelativeLayout(this);
        } else {
            FrameLayout parent = (FrameLayout) mLayout.getParent();
            if (parent != null) {
                parent.removeView(mLayout);
            }
        }
        mLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE events go straight to Unity. Other keys take normal dispatch and end in
        // onKeyDown and onKeyUp, which also inject them.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            return mUnityPlayer.injectEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Receives only touches that no view consumed.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    public static void verifyGiftCode(String giftCode) {
        // Needs a live activity.
        sPlayerActivity.verifyCode(giftCode);
    }

    private void verifyCode(String code) {
        new GiftCodeVerifyTask(this, code).execute();
    }

    public static boolean isUserBehaviorLogEnable() {
        return RemoteConfigHelper.isUserBehaviorLogEnable();
    }

    public static void syncTimestamp() {
        // Needs a live activity as the task's context.
        InstallTimeTask task = new InstallTimeTask(sPlayerActivity, new TimestampSyncCallback());
        task.execute();
    }

    /**
     * Has no body, so onResume's call does nothing.
     */
    public static void queryUserTag(boolean force) {
    }

    FbInfoCallback gotFbInfoCallback = new NoOpListener(this);
    FaqView mFaqView;


    static public void showFAQ(int id) {

        // Posted to the UI thread because showing the FAQ touches mFaqView.
        runSafelyOnUiThread(new ShowFaqRunnable(id));
    }

    final void stopSound() {
        // Setting the field to null after stopping makes repeated calls no-ops.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer = null;
        }
    }

    /**
     * EventBus calls this on the main thread. Empty keywords are ignored. A non-empty keyword is
     * stored for getUserKeyword, logged to Firebase and to AnalyticsHelper, and sent to the Unity
     * object.
     */
    public void onEventMainThread(ReferrerKeywordEvent event) {
        if (event == null) {
            return;
        }
        String keyword = event.keyword;
        if (!TextUtils.isEmpty(keyword)) {
            MyApplication.instance.getPreferences().edit().putString("SP_FIRST_LAUNCHER_KEYWORD", keyword).apply();
            Bundle bundle = new Bundle();
            bundle.putString("keyword", keyword);
            FirebaseAnalyticsHelper.getInstance(sPlayerActivity);
            FirebaseAnalyticsHelper.sendEvent("UserKeyword", bundle, "keyword", keyword);
            AnalyticsHelper.sendEvents("UserKeyword", keyword, "");
            UnityPlayer.UnitySendMessage("GameMaster(Clone)/BridgeChecker", "OnReferKeyword", keyword);
        }
    }

    @Override
    protected void onDestroy() {
        // Static launch state and the instance handle are cleared first, so static entry points
        // stop reaching this activity. A SecurityException from quit is swallowed so the rest of
        // teardown still runs.
        mIsFromNtf = false;
        sPlayerActivity = null;
        try {
            mUnityPlayer.quit();
        } catch (SecurityException s) {

        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Setting the field to null makes queryPurchases a no-op afterwards.
        if (mBillingManager != null) {
            mBillingManager.destroy();
            mBillingManager = null;
        }

        // Cancels a pending splash timeout so it cannot run after destruction.
        if (delayHandler != null) {
            delayHandler.removeCallbacks(delayRunnable);
            delayHandler = null;
            delayRunnable = null;
        }
        mNtfId = 0;
        super.onDestroy();

        // The banner loader and splash are torn down after super.onDestroy.
        if (mBannerLoader != null) {
            mBannerLoader.destroy();
        }

        onHideSplash();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        handleIntent(intent, true);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Forwards every low-memory callback.
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical running level reaches the player, and milder trim levels are ignored.
        if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the player and records the last play time in the player prefs file. It schedules
        // an instant wakeup, which onResume cancels, so one is pending only while the activity is
        // paused.
        mUnityPlayer.pause();
        mIsRunning = false;
        this.getSharedPreferences(getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE)
                .edit().putLong("last_play_time", System.currentTimeMillis()).apply();
        InstantWakeupHelper.scheduleInstantWakeup(getApplicationContext());

        if (mBannerLoader != null) {
            mBannerLoader.onPause();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Purchases are refreshed only when the billing client reports OK, and an NPE from
            // that call is only logged. An IllegalArgumentException in this block is swallowed,
            // which can leave mIsRunning false.
            if (mBillingManager != null
                    && mBillingManager.getBillingClientResponseCode() == BillingClient.BillingResponse.OK) {
                try {
                    mBillingManager.queryPurchases();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            mUnityPlayer.resume();
            mIsRunning = true;

            queryUserTag(false);
        } catch (IllegalArgumentException e) {
        }
        // Runs outside the try, so the pending wakeup is cancelled even when resume throws.
        InstantWakeupHelper.cancelInstantWakeup(getApplicationContext());

        if (mBannerLoader != null) {
            mBannerLoader.onResume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Start and stop pass straight to the player.
        mUnityPlayer.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mUnityPlayer.stop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The player receives every focus change.
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    public void onHideSplash() {
        try {
            // Acts only once onShowSplash has found both views. It cancels the timeout and the
            // slow animator, then hides the splash through HideSplashRunnable on the UI thread of
            // UnityPlayer.currentActivity. Exceptions are swallowed.
            if (spView != null && progressbar != null) {
                if (delayHandler != null && delayRunnable != null) {
                    delayHandler.removeCallbacks(delayRunnable);
                    delayHandler = null;
                    delayRunnable = null;
                }
                // isStarted is already true during the animator's start delay, so a pending slow
                // phase is also cancelled.
                if (slowAnimator != null && slowAnimator.isStarted()) {
                    slowAnimator.removeAllUpdateListeners();
                    slowAnimator.end();
                    slowAnimator.cancel();
                    slowAnimator = null;
                }
                UnityPlayer.currentActivity.runOnUiThread(new HideSplashRunnable(this));
            }
        } catch (Exception e) {
        }
    }

    @SuppressLint("NewApi")
    public void onShowSplash() {
        // Returns early when spView is already set, so later calls don't restart the animators or
        // the timeout.
        if (spView != null) {
            return;
        }
        spView = (RelativeLayout) findViewById(R.id.splash);
        progressbar = (ProgressBar) findViewById(R.id.progress_loading);
        // fast progress up to a random point, then a slow crawl towards a second point
        firstPoint = new Random().nextInt(20) + 40;
        // firstPoint is 40 to 59, reached in 2.4 s. secondPoint adds 20 to 29, e.g. 45 leads to 65
        // to 74 over 8 s. The slow phase waits 2.4 s, so it begins where the fast one ends.
        ValueAnimator animator = ValueAnimator.ofInt(0, firstPoint).setDuration(2400L);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new SplashProgressListener(this));
        animator.start();
        secondPoint = firstPoint + 20 + new Random().nextInt(10);
        slowAnimator = ValueAnimator.ofInt(firstPoint, secondPoint).setDuration(8000L);
        slowAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        slowAnimator.addUpdateListener(new SplashProgressListener(this));
        slowAnimator.setStartDelay(2400L);
        slowAnimator.start();
        // If nothing hides the splash first, the timeout runnable fires after 20 s.
        delayHandler = new Handler();
        delayRunnable = new SplashTimeoutRunnable(this);
        delayHandler.postDelayed(delayRunnable, 20000L);
    }

    /**
     * Built during field initialisation, so it uses the Looper of the thread that creates the
     * activity. VerifyMessageHandler receives the timeout messages.
     */
    Handler mVerifyHandler = new Handler(new VerifyMessageHandler(this));

    BillingUpdater.VerifyListener mVerifyListener;

    public void verifyIap(int payType, String productId, String purchaseToken, BillingUpdater.VerifyListener listener) {
        // Starts verification, keeps the listener, and posts a timeout message carrying the
        // purchase token, due after 5 s. Each call replaces mVerifyListener, so only the latest
        // listener is kept.
        PurchaseVerifyTask verifyTask = new PurchaseVerifyTask(this, payType, productId, purchaseToken, listener);
        verifyTask.execute();
        mVerifyListener = listener;
        Message msg = new Message();
        msg.what = MSG_VERIFY_IAP_TIMEOUT;
        msg.obj = purchaseToken;
        mVerifyHandler.sendMessageDelayed(msg, REQ_VERIFY_IAP_TIMEOUT);
    }

    public static void showToast(String msg) {
        // Ignored when no activity exists. The caller needs a Looper thread for Toast.makeText.
        if (sPlayerActivity != null) {
            Toast.makeText(sPlayerActivity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showBanner() {
        // Banner changes are posted to the UI thread and dropped when no activity exists.
        runSafelyOnUiThread(new ShowBannerRunnable());
    }

    public static void hideBanner() {
        runSafelyOnUiThread(new HideBannerRunnable());
    }

    /**
     * Both daily-challenge categories count as daily-challenge launches. The instant one is also
     * treated as an instant wake in handleIntent, but isFromInstantWakeNotify matches only the
     * plain instant wakeup.
     */
    public static boolean isFromDailyChallengeNotify() {
        return mNtfId == UserNotificationManager.NTF_CATEGORY_DAILY_CHALLENGE
                || mNtfId == UserNotificationManager.NTF_CATEGORY_INSTANT_WAKEUP_DAILY_CHALLENGE;
    }

    public static boolean isFromInstantWakeNotify() {
        return mNtfId == UserNotificationManager.NTF_CATEGORY_INSTANT_WAKEUP;
    }

    public static boolean isFromMissionNotify() {
        // Always false.
        return false;
    }
}
