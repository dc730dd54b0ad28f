// Stand-in for the in-house user preferences: values kept in the app's "user_prefs" preferences;
// the user id and token are "" until the account library has stored them.
package q3;

import android.content.Context;
import android.content.SharedPreferences;

public class UserPrefs {
    private final SharedPreferences prefs;

    private UserPrefs(Context context) {
        prefs = context.getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
    }

    public static UserPrefs getInstance(Context context) {
        return new UserPrefs(context);
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public String getUserId() {
        return prefs.getString("user_id", "");
    }

    public String getToken() {
        return prefs.getString("token", "");
    }
}
