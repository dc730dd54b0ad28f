/*
 * Adds one header to each outgoing request. Its value is JSON about the device, app build, install
 * times, locale, referrer and advertising or Android id, passed through DeviceHelper.encrypt, then
 * StringCipher.encrypt with 15, then Base64. The header name is kept Base64-encoded and decoded on
 * each request. If building the value throws, the header still goes out with the text null.
 */
package com.dravorio.addictive.home.block.api.interceptor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import sdk.core.common.channel.ChannelUtil;
import sdk.core.common.codec.Base64Codec;
import sdk.core.common.codec.StringCipher;
import sdk.core.common.util.DeviceHelper;
import sdk.core.common.util.ProcessNameUtil;
import sdk.core.common.util.SyncStore;

import com.yz.common.re.ReferrerHelper;

import f.D;
import f.E;
import f.L;
import f.P;

import java.io.IOException;
import java.util.Locale;

import org.json.JSONObject;

public class DeviceInfoInterceptor implements E {

    Context context;

    public DeviceInfoInterceptor(Context context) {
        this.context = context;
    }

    public static long getFirstInstallTime(Context context){
        return SyncStore.getInstance(context).getInstallTime();
    }

    public static long getLastUpdateTime(Context context){
        return SyncStore.getInstance(context).getLastUpdateTime();
    }

    public static String getChannel(Context context){
        return SyncStore.getInstance(context).getChannel();
    }

    private static String encodeDeviceInfo(Context context){
        try{
            String[] gids = DeviceHelper.getGaidInfo(context);
            // When the first advertising-id entry is empty, gd falls back to the Android id and ss
            // to the stored channel. Otherwise both come from gids entries 0 and 1.
            boolean isEmptyGid = TextUtils.isEmpty(gids[0]);
            JSONObject deviceInfo = new JSONObject();
            String iid = ProcessNameUtil.getUserId(context);
            deviceInfo.put("sv", Build.VERSION.SDK_INT);
            deviceInfo.put("de", Build.MODEL);
            deviceInfo.put("ud", iid);
            deviceInfo.put("cn", ChannelUtil.getChannel(context));
            deviceInfo.put("cv", ProcessNameUtil.getVersionName(context));
            deviceInfo.put("ad", "");
            deviceInfo.put("gd", isEmptyGid? ProcessNameUtil.getAndroidId(context):gids[0]);
            deviceInfo.put("nt", ProcessNameUtil.getNetworkType(context));
            deviceInfo.put("it", getFirstInstallTime(context));
            deviceInfo.put("li", getLastUpdateTime(context));
            deviceInfo.put("hf", DeviceHelper.hasFeature(context)?1:0);
            deviceInfo.put("iv", SyncStore.getInstance(context).getInstallVersion());
            deviceInfo.put("hl", Locale.getDefault().toString());
            String rs = ReferrerHelper.getReferrer(context);
            // Empty or null rs and ss values are written as empty strings, so both keys are always
            // present.
            if(!TextUtils.isEmpty(rs)){
                deviceInfo.put("rs", rs);
            }else {
                deviceInfo.put("rs", "");
            }
            String ss = isEmptyGid?getChannel(context):gids[1];
            if(!TextUtils.isEmpty(ss)){
                deviceInfo.put("ss", ss);
            }else {
                deviceInfo.put("ss", "");
            }
            return Base64Codec.encode(StringCipher.encrypt(DeviceHelper.encrypt(deviceInfo.toString()), 15).getBytes());
        }catch(Exception e){
            e.printStackTrace();
            // Any exception, including a short gids array, gives the string null instead of
            // failing the request.
            return "null";
        }
    }

    @Override
    public P a(E.a_2 chain) throws IOException {
        L request = chain.b();

        D.a_2 urlBuilder = request.g().i();

        L.a_2 requestBuilder = request.f();
        // The value is built afresh for each request, so the JSON is rebuilt and encrypted every
        // time.
        requestBuilder.a(Base64Codec.decode("WC1Qb3dlci1CeQ==", "utf8"), encodeDeviceInfo(context));

        requestBuilder.a(urlBuilder.a());
        request = requestBuilder.a();

        return chain.a(request);
    }
}
