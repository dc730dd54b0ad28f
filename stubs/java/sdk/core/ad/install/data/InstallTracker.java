// Stand-in for the in-house ad SDK's install tracker: install records kept as JSON in prefs.
package sdk.core.ad.install.data;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class InstallTracker {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("sdk_install_records", Context.MODE_PRIVATE);
    }

    public static void addRecord(Context context, InstallRecord record) {
        JSONObject json = new JSONObject();
        try {
            json.put("recordId", record.recordId).put("packageName", record.packageName)
                    .put("slotId", record.slotId).put("adId", record.adId).put("source", record.source)
                    .put("offerId", record.offerId).put("offerType", record.offerType)
                    .put("appName", record.appName).put("offerData", record.offerData)
                    .put("eventCategory", record.eventCategory).put("suffix", record.suffix)
                    .put("installed", false);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        prefs(context).edit().putString(record.recordId, json.toString()).apply();
    }

    /** The pending (not yet installed) record for the package, or null. */
    public static InstallRecord findRecord(Context context, String packageName) {
        for (Object value : prefs(context).getAll().values()) {
            try {
                JSONObject json = new JSONObject((String) value);
                if (packageName.equals(json.optString("packageName")) && !json.optBoolean("installed")) {
                    InstallRecord record = new InstallRecord();
                    record.recordId = json.optString("recordId");
                    record.packageName = packageName;
                    record.slotId = json.optString("slotId");
                    record.adId = json.optString("adId");
                    record.source = json.optInt("source");
                    record.offerId = json.optString("offerId");
                    record.offerType = json.optString("offerType");
                    record.appName = json.optString("appName");
                    record.offerData = json.optString("offerData");
                    record.eventCategory = json.optString("eventCategory");
                    record.suffix = json.optString("suffix");
                    return record;
                }
            } catch (JSONException ignored) {
            }
        }
        return null;
    }

    public static void markInstalled(Context context, String recordId) {
        SharedPreferences prefs = prefs(context);
        String value = prefs.getString(recordId, null);
        if (value == null) {
            return;
        }
        try {
            prefs.edit().putString(recordId, new JSONObject(value).put("installed", true).toString()).apply();
        } catch (JSONException ignored) {
        }
    }
}
