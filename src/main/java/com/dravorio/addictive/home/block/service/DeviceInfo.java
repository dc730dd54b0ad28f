/*
 * Builds the encoded device-info string that most request classes send as a header. It gathers OS,
 * model, user, channel, version, ad and device ids, network type, launch times, locale, referrer
 * and session source into a JSON object, then scrambles it, offsets each character by 15 and
 * Base64-encodes it. The launch-time and session getters read the shared SyncStore instance.
 */
package com.dravorio.addictive.home.block.service;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.dravorio.addictive.home.block.analytics.AnalyticsHelper;
import com.yz.common.re.ReferrerHelper;

import common.lib.util.channel.ChannelUtil;
import common.lib.util.codec.Base64Util;
import common.lib.util.codec.ShiftCodec;
import common.lib.util.device.IdentityUtil;
import common.lib.util.device.ProcessNameUtil;
import common.lib.util.device.SyncStore;

import java.util.Locale;

import org.json.JSONObject;

public class DeviceInfo {
    public static long getFirstLaunchTime(Context context) {
        return SyncStore.getInstance(context).getFirstLaunchTime();
    }

    public static long getLastLaunchTime(Context context) {
        return SyncStore.getInstance(context).getLastLaunchTime();
    }

    /**
     * Returns the stored session source; buildDeviceInfo uses it only when IdentityUtil has no
     * ids.
     */
    public static String getUserIdentifier(Context context) {
        return SyncStore.getInstance(context).getSessionSource();
    }

    public static String buildDeviceInfo(Context context) {
        try {
            // An empty first id makes both the ad id and the session source come from fallbacks
            // further down.
            String[] ids = IdentityUtil.getIds(context);
            boolean noIds = TextUtils.isEmpty(ids[0]);
            String gaid = noIds
                    ? ProcessNameUtil.getGaid(context) : ids[0];

            JSONObject obj = new JSONObject();
            String uid = ProcessNameUtil.getUserId(context);
            obj.put("sv", Build.VERSION.SDK_INT);
            obj.put("de", Build.MODEL);
            obj.put("ud", uid);
            obj.put("cn", ChannelUtil.getChannel(context));
            obj.put("cv", ProcessNameUtil.getClientVersion(context));
            // The Android id is sent only when no ad id was found; otherwise "ad" is an empty
            // string.
            obj.put("ad", TextUtils.isEmpty(gaid)
                    ? ProcessNameUtil.getAndroidId(context) : "");
            obj.put("gd", gaid);
            obj.put("nt", ProcessNameUtil.getNetworkType(context));
            obj.put("it", DeviceInfo.getFirstLaunchTime(context));
            obj.put("li", DeviceInfo.getLastLaunchTime(context));
            obj.put("hf", IdentityUtil.isFlagged(context) ? 1 : 0);
            obj.put("iv", SyncStore.getInstance(context).getInstallVersion());
            obj.put("hl", Locale.getDefault().toString());

            String referrer = ReferrerHelper.getReferrer(context);

            // "rs" and "ss" are always present, as empty strings when no value exists, so the
            // payload keeps the same keys.
            if (!TextUtils.isEmpty(referrer)) {
                obj.put("rs", referrer);
            } else {
                obj.put("rs", "");
            }

            String sessionSource = noIds ? getUserIdentifier(context) : ids[1];

            if (!TextUtils.isEmpty(sessionSource)) {
                obj.put("ss", sessionSource);
            } else {
                obj.put("ss", "");
            }

            // Tags are added only when user-group data is non-null and non-empty.
            if (AnalyticsHelper.mUserGroupJson != null && AnalyticsHelper.mUserGroupJson.length() > 0) {
                obj.put("tags", AnalyticsHelper.mUserGroupJson);
            }

            String data = obj.toString();
            // Order matters: scramble, then shift by +15, the opposite offset of the -15 the
            // request classes apply to reply bodies, then Base64.
            data = IdentityUtil.scramble(data);
            data = ShiftCodec.shift(data, 15);
            return Base64Util.encode(data.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any exception gives the literal text "null", which is still sent as the header value.
        return "null";
    }
}
