/*
 * Reads the server's timestamp from the "ts" field of a shifted JSON reply, giving -1 when there
 * is no response, no result, invalid JSON or no "ts". The path and base URL come from
 * ServerConfig, and nothing is cached.
 */
package com.dravorio.addictive.home.block.service;

import android.content.Context;

import common.lib.network.BaseRequest;
import common.lib.network.RequestFactory;
import common.lib.network.ServerConfig;
import common.lib.util.codec.ShiftCodec;
import shared.kit.cache.CacheEntry;
import shared.kit.http.client.HttpTask;
import shared.kit.http.client.RequestBuilder;
import shared.kit.http.client.ResponseConverter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request for the server time; yields -1 when it cannot be read.
 */
public class ServerTimeRequest extends BaseRequest<Long> {
    public ServerTimeRequest(Context context) {
        // The path is read once when the request is made.
        super(context, ServerConfig.getServerTimePath());
    }

    @Override
    protected HttpTask buildRequest(String tag, String url, String... args) {
        RequestBuilder builder = RequestFactory.newHostBuilder(context,
                ServerConfig.getBaseUrl(), ServerConfig.HostType.BASE_IF);
        builder.setConverter(new ResponseConverter());
        builder.url(url);

        return builder.build();
    }

    @Override
    protected Long fromCache(CacheEntry cacheData, String tag, String... args) {
        return null;
    }

    @Override
    protected Long fromResponse(HttpTask response, String tag, String... args) {
        // Stays -1 unless a "ts" value is read.
        long serverTime = -1;
        String body = null;
        if (response != null) {
            Object r = response.getResult();
            if (r != null) {
                // Unlike the other requests, the result is turned into a string with toString
                // rather than cast.
                body = r.toString();
                try {
                    JSONObject json = new JSONObject(ShiftCodec.shift(body, -15));
                    // optLong falls back to -1 when "ts" is absent or not a number.
                    serverTime = json.optLong("ts", -1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return serverTime;
    }
}
