/*
 * Adds a header to every outgoing request carrying an encoded snapshot of device and install data.
 * intercept copies the original request, sets a header whose name is decoded from a constant, and
 * proceeds. buildDeviceHeader gathers identifiers, versions, channel, network type, install and
 * update times, locale, referrer and a session id into JSON. It then runs the JSON through
 * DeviceIdentity.encrypt, StringCipher.encode and TextCodec.encode. The value is rebuilt for each
 * request, so every call reads the device stores again.
 */
package app.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Locale;

import org.json.JSONObject;

import attribution.ReferrerStore;
import channel.ChannelReader;
import codec.StringCipher;
import codec.TextCodec;
import device.DeviceIdentity;
import device.DeviceInfo;
import device.DeviceStore;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DeviceInfoInterceptor implements Interceptor {

    /**
     * Held for the interceptor's lifetime and used to read device data on each request.
     */
    Context context;

    public DeviceInfoInterceptor(Context context){
        this.context = context;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request original = chain.request();
        // The headers are copied and set back unchanged, so the new request keeps every original
        // header alongside the added one.
        Headers.Builder headers = original.headers().newBuilder();
        Request.Builder requestBuilder = original.newBuilder();
        requestBuilder.headers(headers.build());
        // If buildDeviceHeader fails, the literal string "null" is sent as the value.
        requestBuilder.a(TextCodec.decode("WC1Qb3dlci1CeQ==", "utf8"), buildDeviceHeader(context));
        Request request = requestBuilder.build();
        return chain.proceed(request);
    }

    // Collects device data as JSON, then encrypts and encodes it for the request header
    private static String buildDeviceHeader(Context context) {
        try {
            String[] device = DeviceIdentity.readIds(context);
            // When the first entry from readIds is empty, gd falls back to
            // DeviceInfo.getAdvertisingId and the session id falls back to the stored one.
            boolean isGAIDMissing = TextUtils.isEmpty(device[0]);
            JSONObject jsonObject = new JSONObject();
            String token = DeviceInfo.getDeviceId(context);
            jsonObject.put("sv", Build.VERSION.SDK_INT);
            jsonObject.put("de", android.os.Build.MODEL);
            jsonObject.put("ud", token);
            jsonObject.put("cn", ChannelReader.getChannel(context));
            jsonObject.put("cv", DeviceInfo.getClientVersion(context));
            jsonObject.put("ad", "");
            jsonObject.put("gd", isGAIDMissing ? DeviceInfo.getAdvertisingId(context) : device[0]);
            jsonObject.put("nt", DeviceInfo.getNetworkType(context));
            jsonObject.put("it", getInstallTime(context));
            jsonObject.put("li", getLastUpdateTime(context));
            jsonObject.put("hf", DeviceIdentity.isFlagged(context) ? 1 : 0);
            jsonObject.put("iv", DeviceStore.getInstance(context).getInstallVersion());
            jsonObject.put("hl", Locale.getDefault().toString());
            String referrerRaw = ReferrerStore.getReferrer(context);
            // rs and ss are always present, as an empty string when there is no value, so the JSON
            // has a fixed set of keys.
            if (TextUtils.isEmpty(referrerRaw)) {
                jsonObject.put("rs", "");
            } else {
                jsonObject.put("rs", referrerRaw);
            }
            String sessionId = isGAIDMissing ? getStoredSessionId(context) : device[1];
            if (!TextUtils.isEmpty(sessionId)) {
                jsonObject.put("ss", sessionId);
            } else {
                jsonObject.put("ss", "");
            }
            // The JSON is encrypted first, then passed to StringCipher.encode with 15, and the
            // result's bytes in the platform default charset go to TextCodec.encode; reading it
            // back means reversing these steps.
            return TextCodec.encode((StringCipher.encode(DeviceIdentity.encrypt(jsonObject.toString()), 15)).getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            return "null";
        }
    }

    /**
     * These helpers only read from the DeviceStore singleton.
     */
    public static long getInstallTime(Context context) {
        return DeviceStore.getInstance(context).getInstallTime();
    }

    public static long getLastUpdateTime(Context context) {
        return DeviceStore.getInstance(context).getLastUpdateTime();
    }

    public static String getStoredSessionId(Context context) {
        return DeviceStore.getInstance(context).getSessionId();
    }


}
