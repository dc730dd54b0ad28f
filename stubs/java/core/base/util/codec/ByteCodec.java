// Stand-in for the in-house byte codec: Base64 of bytes, as Unity's data is carried.
package core.base.util.codec;

import android.util.Base64;

public class ByteCodec {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
