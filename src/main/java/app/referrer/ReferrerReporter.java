/*
 * Posts the install referrer to the server until one send succeeds, saving unsent referrers for
 * later calls. sendReferrerWithTimestamps appends the click and install-begin times, or falls back
 * to a referrer saved in the default shared preferences. It then either stores the referrer until
 * an advertising id is available or passes it to sendReferrerOnce. That posts on a background
 * thread through postInBackground, which builds a form request from the given params plus an
 * encoded device block from addDeviceParams. Success removes the stored referrer and sets a flag
 * that blocks later sends, while failure saves the referrer for another attempt.
 */
package app.referrer;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import api.ApiConfig;
import api.ApiRequest;
import api.ResponseHandler;

import codec.StringCipher;
import codec.TextCodec;

import device.DeviceInfo;

import http.HttpResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import json.JsonData;
import json.JsonDataException;

import util.KeyValue;

public class ReferrerReporter {

    /**
     * Request path, decoded from a constant when the class loads.
     */
    public static final String REFERRER_PATH = TextCodec.decode("c3RhdC9yZWZlcg==", "utf8");

    /**
     * Preference keys for the pending referrer string and for the flag marking a completed send.
     */
    private static final String INSTALL_REFERRER = "INSTALL_REFERRER";
    private static final String INSTALL_REFERRER_SEND = "INSTALL_REFERRER_SEND";

    /**
     * Puts Play Store and Facebook presence as 1 or 0, the version (mv, or
     * ApiConfig.DEFAULT_VERSION when empty) and the time in seconds into JSON, then encodes it
     * with StringCipher (7) and TextCodec as the agf param.
     */
    private static void addDeviceParams(Context context, ApiRequest request, String mv) {

        KeyValue<String, Integer> p1 = new KeyValue("gp", isPlayStoreInstalled(context) ? 1 : 0);
        KeyValue<String, Integer> p2 = new KeyValue("fb", isFacebookInstalled(context) ? 1 : 0);

        String version = TextUtils.isEmpty(mv) ? ApiConfig.DEFAULT_VERSION : mv;
        KeyValue<String, String> p3 = new KeyValue("v", version);
        // Milliseconds are divided down to whole seconds, so 12345678 becomes 12345.
        KeyValue<String, Long> p4 = new KeyValue("t", System.currentTimeMillis() / 1000);

        List<KeyValue> local = new ArrayList<>();
        local.add(p1);
        local.add(p2);
        local.add(p3);
        local.add(p4);

        // Random field order in the resulting JSON
        Collections.shuffle(local);

        JsonData json = new JsonData();
        for (KeyValue p : local) {
            try {
                // A failed put is logged and only that field is skipped.
                json.put((String) p.key, p.value);
            } catch (JsonDataException e) {
                e.printStackTrace();
            }
        }
        String data = StringCipher.encode(json.toString(), 7);
        request.addParam("agf", TextCodec.encode(data.getBytes()));
    }

    /**
     * Presence is judged by getPackageInfo succeeding; NameNotFoundException means the package is
     * absent and is only logged.
     */
    public static boolean isFacebookInstalled(Context context) {
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info != null;
    }

    public static boolean isPlayStoreInstalled(Context context) {
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo("com.android.vending", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info != null;
    }

    public static void sendReferrerOnce(final Context context, final String referrer, String mv, final SharedPreferences prefs) {
        Map<String, String> params = new HashMap<>();
        params.put("refer", referrer);
        postInBackground(context, REFERRER_PATH, params, mv, new SendResultListener() {
            @Override
            public void onSuccess() {
                // Once the flag is set, sendReferrerWithTimestamps returns immediately on every
                // later call.
                prefs.edit().remove(INSTALL_REFERRER).putBoolean(INSTALL_REFERRER_SEND, true).apply();
            }

            @Override
            public void onFailure() {
                // Stores the exact string that was sent, timestamps included, so a later call with
                // an empty referrer resends it unchanged.
                prefs.edit().putString(INSTALL_REFERRER, referrer).apply();
            }
        });
    }

    public static void sendReferrer(Context context, String referrer, String mv) {
        // With zero times the referrer gets "&rfclk_time=0&instbg_time=0" appended.
        sendReferrerWithTimestamps(context, referrer, mv, 0L, 0L);
    }

    public static void sendReferrerWithTimestamps(Context context, String referrer, String mv, long clickTime, long installBeginTime) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs.getBoolean(INSTALL_REFERRER_SEND, false)) return;
        // For example, referrer "a=b" with click 10 and install 20 gives
        // "a=b&rfclk_time=10&instbg_time=20"; this string is discarded when referrer is empty.
        String referrerUrl = referrer + "&rfclk_time=" + clickTime + "&instbg_time=" + installBeginTime;
        // Without a new referrer, retry the one stored after an earlier attempt
        if (TextUtils.isEmpty(referrer))
            referrerUrl = prefs.getString(INSTALL_REFERRER, null);
        if (!TextUtils.isEmpty(referrerUrl)) {
            // Without an advertising id the referrer is only saved, so a later call with an empty
            // referrer picks it up once the id exists.
            if (TextUtils.isEmpty(DeviceInfo.getAdvertisingId(context))) {
                prefs.edit().putString(INSTALL_REFERRER, referrerUrl).apply();
            } else {
                sendReferrerOnce(context, referrerUrl, mv, prefs);
            }
        }
    }

    public interface SendResultListener {

        void onSuccess();

        void onFailure();
    }

    /**
     * Each call starts a new thread, so the listener's callbacks, and the preference writes they
     * make, run on that thread rather than the caller's.
     */
    public static void postInBackground(final Context context, final String path,
                                        final Map<String, String> params,
                                        final String mv,
                                        final SendResultListener listener) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    ApiRequest request = ApiRequest.create(context, ApiConfig.getBaseUrl());
                    request.setContentType("application/x-www-form-urlencoded");
                    request.setParser(new ResponseHandler());
                    request.setPath(path);
                    // Null or empty params add nothing, but the device params are always added.
                    if (params != null && params.size() > 0) {
                        for (String key : params.keySet()) {
                            request.addParam(key, params.get(key));
                        }
                    }
                    addDeviceParams(context, request, mv);
                    HttpResult response = request.execute();
                    // Only a 2xx code counts as success; a null result, any other code or an
                    // exception leads to onFailure.
                    if (response != null && response.getCode() >= 200 && response.getCode() < 300) {
                        if (listener != null)
                            listener.onSuccess();
                    } else {
                        if (listener != null)
                            listener.onFailure();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null)
                        listener.onFailure();
                }
            }
        };
        thread.start();
    }

}
