/*
 * Sends a level number, hint and error to config/fixed/query on a fixed host with the app id and
 * the device-info header, and returns the shifted-back JSON reply. Nothing is cached.
 */
package com.dravorio.addictive.home.block.service;

import android.content.Context;
import android.text.TextUtils;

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
 * Request for API config/fixed/query with level, hint and error.
 */
public class HintErrorReportRequest extends BaseRequest<JsonData> {

    /**
     * build request.
     */
    public HintErrorReportRequest(Context context) {
        super(context, "config/fixed/query");
    }


    /**
     * No caching; every call reaches the server.
     */
    @Override
    protected JsonData fromCache(CacheEntry cacheData, String tag,
                                    String... args) {
        return null;
    }

    @Override
    protected JsonData fromResponse(HttpTask response, String tag,
                                    String... args) {
        // Null, empty or unparsable replies all give null.
        try {
            if (response == null || response.getResult() == null) {
                return null;
            }

            String body = (String) response.getResult();
            if (!TextUtils.isEmpty(body)) {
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
        // The host is fixed here instead of taken from ServerConfig.
        RequestBuilder builder = RequestFactory.newHostBuilder(context, "https://api.example", ServerConfig.HostType.BASE_IF);
        builder.setConverter(new ResponseConverter());
        builder.addHeader(Base64Util.decode("WC1Qb3dlci1CeQ==", "utf8"), DeviceInfo.buildDeviceInfo(context));
        builder.url(url);

        builder.addParam("appid", "249");
        // Callers must pass level, hint and error in that order; fewer than three arguments throws
        // ArrayIndexOutOfBoundsException.
        builder.addParam("level", args[0]);
        builder.addParam("hint", args[1]);
        builder.addParam("error", args[2]);

        return builder.build();
    }
}
