// Stand-in for the in-house rating library: counts trigger events in preferences and asks for a
// rating from the third one on.
package s2;

import android.content.Context;

public class RatingHelper {
    private static final String KEY_TRIGGERS = "rating_triggers";

    public static void recordTriggerEvent(Context context) {
        int count = context.getSharedPreferences("rating", Context.MODE_PRIVATE).getInt(KEY_TRIGGERS, 0);
        context.getSharedPreferences("rating", Context.MODE_PRIVATE).edit().putInt(KEY_TRIGGERS, count + 1).apply();
    }

    public static boolean shouldShowRating(Context context) {
        return context.getSharedPreferences("rating", Context.MODE_PRIVATE).getInt(KEY_TRIGGERS, 0) >= 3;
    }
}
