// Stand-in for the in-house header library: the time-zone offset in hours, and the headers as
// JSON signed with a SHA-256 of their sorted key=value pairs.
package s3;

import android.content.Context;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

public class HeaderHelper {
    public static int getZoneType(Context context) {
        return TimeZone.getDefault().getRawOffset() / 3600000;
    }

    public static String signHeaders(Context context, Map<String, String> headers) {
        try {
            StringBuilder text = new StringBuilder();
            for (Map.Entry<String, String> entry : new TreeMap<>(headers).entrySet()) {
                text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
            StringBuilder sign = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                sign.append(String.format("%02x", b));
            }
            return new JSONObject(headers).put("sign", sign.toString()).toString();
        } catch (Exception e) {
            return null;
        }
    }
}
