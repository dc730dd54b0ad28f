package com.dravorio.addictive.home.block.util;

import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.appevents.AppEventsLogger;

import shared.kit.json.JsonData;
import shared.kit.json.JsonDataException;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Iterator;

public class FacebookEventLogger {

    /**
     * @param logger the facebook {@link com.facebook.appevents.AppEventsLogger} instance
     * @param name   event name
     */
    public static void logEvent(AppEventsLogger logger, String name) {
        if (logger == null || name == null) return;
        logger.logEvent(name);
    }

    /**
     * @param logger the facebook {@link com.facebook.appevents.AppEventsLogger} instance
     * @param key    the value to sum
     * @param json   the JSON string of extra data
     */
    public static void logPurchase(AppEventsLogger logger, String key, String json) {
        if (logger == null) return;
        logger.logPurchase(BigDecimal.valueOf(parseDouble(key)), Currency.getInstance("USD"), jsonToBundle(json));
    }

    /**
     * @param logger the facebook {@link com.facebook.appevents.AppEventsLogger} instance
     * @param name   event name
     * @param key    the value to sum
     * @param json   the JSON string of extra data
     */
    public static void logEventWithParams(AppEventsLogger logger, String name, String key, String json) {
        if (logger == null || name == null) return;
        logger.logEvent(name, parseDouble(key), jsonToBundle(json));
    }

    private static Bundle jsonToBundle(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JsonData jsonObject = new JsonData(json);
            Iterator<String> it = jsonObject.keys();
            Bundle b = new Bundle();
            while (it.hasNext()) {
                String key = it.next();
                String value = jsonObject.get(key).toString();
                b.putString(key, value);
            }
            return b;
        } catch (JsonDataException e1) {
            e1.printStackTrace();
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    private static double parseDouble(String key) {
        double value = 0;
        try {
            value = Double.valueOf(key);
        } catch (Exception ignored) {
        }
        return value;
    }
}
