/*
 * Fetches the "hill" setting and stores it, with a fetch time and an expiry, in shared
 * preferences. buildRequest first checks those stored times and builds no task unless forced or
 * expired. fromResponse then saves the new hill value and expiry, so the fetched value is
 * available without a new request until it expires.
 */
package com.dravorio.addictive.home.block.service;

import android.content.Context;
import android.text.TextUtils;

import com.dravorio.addictive.home.block.MyApplication;
import com.dravorio.addictive.home.block.util.SharedPrefs;

import common.lib.network.BaseRequest;
import common.lib.network.RequestFactory;
import common.lib.util.codec.ShiftCodec;
import shared.kit.cache.CacheEntry;
import shared.kit.http.client.HttpTask;
import shared.kit.http.client.RequestBuilder;
import shared.kit.http.client.ResponseConverter;
import shared.kit.json.JsonData;

/**
 * Request to get hill configuration.
 */
public class HillConfigRequest extends BaseRequest<JsonData> {
    /**
     * When true, buildRequest skips the expiry check.
     */
    private boolean forceRefresh;

    /**
     * build request.
     * @param force force to refresh
     */
    public HillConfigRequest(Context context, boolean force) {
        super(context, "cfg/foo");
        forceRefresh = force;
    }

    @Override
    protected JsonData fromCache(CacheEntry cacheData, String tag,
                                    String... args) {
        return null;
    }

    @Override
    protected JsonData fromResponse(HttpTask response, String tag,
                                    String... args) {
        try {
            if (response == null || response.getResult() == null) {
                return null;
            }
            String body = (String) response.getResult();
            if (!TextUtils.isEmpty(body)) {
                String s = ShiftCodec.shift(body, -15);
                JsonData jsonObject = new JsonData(s);
                // The server sends the expiry in seconds; multiplying by 1000 gives milliseconds,
                // for example 3600 becomes 3,600,000, to match System.currentTimeMillis.
                long lExp = jsonObject.getLong("expired");
                long expire = lExp * 1000;
                JsonData item = jsonObject.getObject("config");

                // Throws if "config" or "hill" is missing, so nothing is stored and null is
                // returned.
                int h = item.getInt("hill");

                // prepare runs on the application instance before any of the preference writes.
                MyApplication.instance.prepare();
                SharedPrefs.putInt(MyApplication.instance, "key_hill", h);
                SharedPrefs.putLong(MyApplication.instance, "last_time", System.currentTimeMillis());
                SharedPrefs.putLong(MyApplication.instance, "expire_time", expire);

                // A new JsonData is parsed from the same text rather than returning jsonObject.
                return new JsonData(s);
            }
        } catch (Exception e) {
            // not needed;
        }

        return null;
    }

    @Override
    protected HttpTask buildRequest(String tag, String url,
                             String... args) {
        long expireTime = SharedPrefs.getLong(MyApplication.instance, "expire_time");
        long lastTime = SharedPrefs.getLong(MyApplication.instance, "last_time");
        // Example: with an expiry of 3,600,000 ms and a last fetch 600,000 ms ago, 600,000 <
        // 3,600,000, so the stored value is still fresh. If both stored values are 0, the
        // difference is at least 0 and counts as expired.
        boolean isExpired = System.currentTimeMillis() - lastTime >= expireTime;

        // Returns no task when the stored value is still valid and no refresh was forced.
        if (!forceRefresh && !isExpired) return null;

        RequestBuilder builder = RequestFactory.newBuilder(context,
                true, "");
        builder.setConverter(new ResponseConverter());
        builder.url(url);

        return builder.build();
    }
}
