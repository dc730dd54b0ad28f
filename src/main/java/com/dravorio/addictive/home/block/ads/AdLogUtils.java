/*
 * Static entry points for ad logging. sendLog starts a fresh AdLogSendThread per entry,
 * onImpression fills an entry from its arguments and sends it with the application context, and
 * sendImpressionLog hands the impression straight to EventReporter.
 */
package com.dravorio.addictive.home.block.ads;

import android.content.Context;
import android.util.Log;

import sdk.core.ads.report.EventReporter;
import sdk.core.adlog.model.AdLogEntry;

import com.dravorio.addictive.home.block.MyApplication;

public class AdLogUtils {
    public static void onImpression(String placement, int adType, int clickType) {
        AdLogEntry log = new AdLogEntry();
        log.placement = placement;
        // adType lands in adGroup and clickType in adSlot, so the resulting slotId begins
        // "adType-clickType".
        log.adGroup = adType;
        log.adSlot = clickType;
        sendLog(MyApplication.context, log);
    }

    public static void sendImpressionLog(String placement, String source, int resultCode) {
        Log.d("imp", placement + "," + source + "," + resultCode);
        EventReporter.report(MyApplication.context, placement, "imp", source, resultCode, "");
    }

    public static void sendLog(Context context, AdLogEntry log) {
        new AdLogSendThread(context, log).start();
    }
}
