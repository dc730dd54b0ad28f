/*
 * Fetches the rv configuration and stores it in shared preferences with the fetch time and the
 * server's expiry value. Unlike HillConfigRequest, buildRequest checks no expiry, so every call
 * reaches the server.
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
 * Request to get rv configuration.
 */
public class TveConfigRequest extends BaseRequest<JsonData> {
    /**
     * build request.
     */
    public TveConfigRequest(Context context) {
        super(context, "cfg/tve");
    }

    /**
     * Always null; the config is kept in preferences instead of the request cache.
     */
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
                // Stored as received, not multiplied by 1000.
                long expire = jsonObject.getLong("expired");
                JsonData item = jsonObject.getObject("config");
                // A missing "config" object makes toString throw, so nothing is stored and null is
                // returned.
                SharedPrefs.putString(MyApplication.instance, "key_rv_cfg", item.toString());
                SharedPrefs.putLong(MyApplication.instance, "rv_last_time", System.currentTimeMillis());
                SharedPrefs.putLong(MyApplication.instance, "rv_expire_time", expire);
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
        // Built with the same newBuilder arguments as HillConfigRequest, with no device-info
        // header.
        RequestBuilder builder = RequestFactory.newBuilder(context,
                true, "");
        builder.setConverter(new ResponseConverter());
        builder.url(url);

        return builder.build();
    }
}
