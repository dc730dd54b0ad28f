/*
 * Static helpers that log events to Firebase Analytics. The Firebase handle lives in a static
 * field that only getInstance sets, through the private constructor, and every send method does
 * nothing until that has happened. sendEvent(String, String) turns a JSON string into a Bundle
 * through formatBundle before logging.
 */
package com.dravorio.addictive.home.block.analytics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import shared.kit.json.JsonData;
import shared.kit.json.JsonDataException;

import java.util.Iterator;

public class FirebaseAnalyticsHelper {
    private static FirebaseAnalyticsHelper sInstance;

    private Context mContext;
    /**
     * Static and shared by all callers; assigned once, when the first instance is built.
     */
    private static FirebaseAnalytics mFirebaseAnalytics;

    private FirebaseAnalyticsHelper(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    // The "value" key goes in as a double divided by 1000, every other key as a string.
    private static Bundle formatBundle(String jsonString) {
        // A null or empty string, or JSON that fails to parse, yields a null bundle, and sendEvent
        // then logs the event with no parameters.
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JsonData jsonObject = new JsonData(jsonString);
                Iterator<String> keys = jsonObject.keys();
                Bundle bundle = new Bundle();
                while (keys.hasNext()) {
                    String key = keys.next();
                    double value;
                    try {
                        if (TextUtils.equals("value", key)) {
                            value = jsonObject.getDouble(key);
                        } else {
                            value = -1;
                        }
                    } catch (Exception e) {
                        value = -1;
                    }

                    // Example: "value": 2500 becomes the double 2.5, while "value": -3 fails this
                    // test and is stored as the string "-3", like every key other than "value".
                    if (value >= 0) {
                        bundle.putDouble(key, value / 1000);
                    } else {
                        bundle.putString(key, jsonObject.get(key).toString());
                    }
                }
                return bundle;
            } catch (JsonDataException jsonException) {
                jsonException.printStackTrace();
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    public static FirebaseAnalyticsHelper getInstance(Context context) {
        // Not synchronized; only the first context passed is used.
        if (sInstance == null) {
            sInstance = new FirebaseAnalyticsHelper(context);
            sInstance.mContext = context.getApplicationContext();
        }
        return sInstance;
    }

    public static void sendAdClickEvent(int adId) {
        if (mFirebaseAnalytics != null) {
            String event = "";
            // Only adId 3 maps to an event name; any other id logs nothing.
            if (adId == 3) {
                event = "shop_ad_click";
            }
            if (!TextUtils.isEmpty(event)) {
                mFirebaseAnalytics.logEvent(event, null);
            }
        }
    }

    public static void sendEvent(String event, Bundle bundle) {
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent(event, bundle);
        }
    }

    public static void sendEvent(String event, Bundle bundle, String key, String name) {
        if (mFirebaseAnalytics != null) {
            // The user property is set before the event, so it already applies to this event.
            mFirebaseAnalytics.setUserProperty(key, name);
            mFirebaseAnalytics.logEvent(event, bundle);
        }
    }

    public static void sendEvent(String eventName, String expandJson) {
        if (mFirebaseAnalytics != null && !TextUtils.isEmpty(eventName)) {
            mFirebaseAnalytics.logEvent(eventName, formatBundle(expandJson));
        }
    }

    public static void sendPurchaseFailureEvent() {
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent("purchase_cancel", null);
        }
    }

    public static void sendPurchaseSuccessEvent(String price) {
        if (mFirebaseAnalytics != null) {
            Bundle params = new Bundle();
            // Currency is fixed to USD, and the price is passed on exactly as the caller formatted
            // it.
            params.putString("currency", "USD");
            params.putString("price", price);
            mFirebaseAnalytics.logEvent("purchase_verification", params);
        }
    }
}
