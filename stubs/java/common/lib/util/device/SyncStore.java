// Stand-in for the in-house device library's store of sync times and install values, kept in prefs.
package common.lib.util.device;

import android.content.Context;
import android.content.SharedPreferences;

public class SyncStore {
    private final SharedPreferences prefs;

    private SyncStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("sync_store", Context.MODE_PRIVATE);
    }

    public static SyncStore getInstance(Context context) {
        return new SyncStore(context);
    }

    public long getFirstLaunchTime() {
        return prefs.getLong("first_launch_time", 0);
    }

    public long getLastLaunchTime() {
        return prefs.getLong("last_launch_time", 0);
    }

    public String getSessionSource() {
        return prefs.getString("session_source", "");
    }

    public String getInstallVersion() {
        return prefs.getString("install_version", "");
    }

    public long getLastUpdateTime() {
        return prefs.getLong("last_update_time", 0);
    }

    public void setLastUpdateTime(long time) {
        prefs.edit().putLong("last_update_time", time).apply();
    }
}
