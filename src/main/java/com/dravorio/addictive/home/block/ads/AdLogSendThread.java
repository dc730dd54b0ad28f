/*
 * Background thread that turns one AdLogEntry into a single-element JSON array and sends it with
 * AdLogRequest. run reads the current source from SyncStore, builds the entry and executes the
 * request on this same thread, so the network call never blocks the caller of start.
 */
package com.dravorio.addictive.home.block.ads;

import android.content.Context;
import android.text.TextUtils;

import sdk.core.adlog.model.AdLogEntry;
import sdk.core.util.store.SyncStore;

import lib.base.json.JsonArray;
import lib.base.json.JsonException;
import lib.base.json.JsonObject;

final class AdLogSendThread extends Thread {
    final Context context;
    final AdLogEntry logData;

    AdLogSendThread(Context context, AdLogEntry logData) {
        this.context = context;
        this.logData = logData;
    }

    @Override
    public void run() {
        String source = SyncStore.get(context).getSource();
        JsonArray logs = new JsonArray();
        // slot id is "group-slot", with "-index" appended when an index is set
        String adSlotId = this.logData.adGroup + "-" + this.logData.adSlot;
        try {
            JsonObject entry = new JsonObject();
            // logType and count are fixed at 1, so each thread reports exactly one event.
            entry.putInt("logType", 1);
            entry.put("placement", (Object) this.logData.placement);
            entry.put("source", (Object) source);
            entry.putInt("adType", this.logData.adType);
            entry.putInt("count", 1);
            entry.put("callToAction", (Object) this.logData.callToAction);
            if (!TextUtils.isEmpty(this.logData.cacheUsage)) {
                entry.put("cache_usage", (Object) this.logData.cacheUsage);
            }
            // For example adGroup 2, adSlot 5 and adIndex 0 give "2-5-0", while adIndex -1 leaves
            // "2-5".
            if (this.logData.adIndex >= 0) {
                adSlotId = adSlotId + "-" + this.logData.adIndex;
            }
            entry.put("slotId", (Object) adSlotId);
            logs.add(entry);
        } catch (JsonException e) {
            e.printStackTrace();
        }
        // Runs even when building the entry failed, in which case the array may be empty.
        new AdLogRequest(this.context, logs).execute();
    }
}
