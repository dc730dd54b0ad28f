// Stand-in for the in-house codec library. encode is real Base64; decode hands back its input
// unchanged, so the code's hidden strings stay as written.
package common.lib.util.codec;

import android.util.Base64;

public class Base64Util {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String decode(String text, String charset) {
        return text;
    }
}
