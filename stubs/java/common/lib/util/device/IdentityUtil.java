// Stand-in for the in-house device library's identity helpers: no id provider here, so getIds
// gives two empty strings; scramble reverses the text (undone by reversing again).
package common.lib.util.device;

import android.content.Context;

public class IdentityUtil {
    public static String[] getIds(Context context) {
        return new String[]{"", ""};
    }

    public static boolean isFlagged(Context context) {
        return false;
    }

    public static String scramble(String text) {
        return new StringBuilder(text).reverse().toString();
    }
}
