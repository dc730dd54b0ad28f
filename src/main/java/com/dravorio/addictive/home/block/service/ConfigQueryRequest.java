/*
 * Queries config/query on a fixed host, sending the app id and the install time in seconds
 * together with the device-info header. The reply is shifted back and returned as JSON; nothing is
 * cached, so each call reaches the server.
 */
package com.dravorio.addictive.home.block.service;

import android.content.Context;
import android.text.TextUtils;

import com.dravorio.addictive.home.block.util.Utility;

import common.lib.network.BaseRequest;
import common.lib.network.RequestFactory;
import common.lib.network.ServerConfig;
import common.lib.util.codec.Base64Util;
import common.lib.util.codec.ShiftCodec;
import shared.kit.cache.CacheEntry;
import shared.kit.http.client.HttpTask;
import shared.kit.http.client.RequestBuilder;
import shared.kit.http.client.ResponseConverter;
import shared.kit.json.JsonData;

/**
 * Request for API config/query, sent with the install time.
 */
public class ConfigQueryRequest extends BaseRequest<JsonData> {

    /**
     * build request.
     */
    public ConfigQueryRequest(Context context) {
        super(context, "config/query");
    }

    /**
     * Integer division drops the milliseconds, for example 90,500 ms becomes 90 s.
     */
    private long getInstallTimeSeconds() {
        return Utility.getInstallTime() / 1000;
    }

    @Override
    protected JsonData fromCache(CacheEntry cacheData, String tag,
                                    String... args) {
        return null;
    }

    @Override
    protected JsonData fromResponse(HttpTask response, String tag,
                                    String... args) {
        // Any failure while reading or parsing ends in null instead of an exception reaching the
        // caller.
        try {
            if (response == null || response.getResult() == null) {
                return null;
            }

            String body = (String) response.getResult();
            if (!TextUtils.isEmpty(body)) {
                // Responses come with every character offset by +15, so -15 restores readable
                // JSON.
                String s = ShiftCodec.shift(body, -15);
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
        RequestBuilder builder = RequestFactory.newHostBuilder(context, "https://api.example", ServerConfig.HostType.BASE_IF);
        builder.setConverter(new ResponseConverter());
        builder.addHeader(Base64Util.decode("WC1Qb3dlci1CeQ==", "utf8"), DeviceInfo.buildDeviceInfo(context));
        builder.url(url);
        // The app id is sent as a constant string.
        builder.addParam("appid", "249");
        builder.addParam("inst", getInstallTimeSeconds());

        return builder.build();
    }
}
