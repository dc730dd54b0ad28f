/*
 * Verifies a cd-key with the server: buildRequest sends the key with the encoded device-info
 * header, and fromResponse turns the shifted reply into JSON. Nothing is cached, so every call
 * goes to the network.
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
 * Request for API cdkey/verify
 */
public class CdKeyVerifyRequest extends BaseRequest<JsonData> {
    /**
     * construct request
     */
    public CdKeyVerifyRequest(Context context) {
        super(context, "cdkey/verify");
    }

    /**
     * Always null, so no cached answer is ever used in place of a server check.
     */
    @Override
    protected JsonData fromCache(CacheEntry cacheData, String tag,
                                    String... args) {
        return null;
    }

    @Override
    protected JsonData fromResponse(HttpTask response, String tag,
                                    String... args) {
        // A null response, an empty body or any parse exception all end in a null result rather
        // than an error.
        try {
            if (response == null || response.getResult() == null) {
                return null;
            }

            String body = (String) response.getResult();

            if (!TextUtils.isEmpty(body)) {
                // The body arrives with every character offset; shifting by -15 restores the JSON
                // text before parsing.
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
        String baseUrl = ServerConfig.getBaseUrl();
        RequestBuilder builder = RequestFactory.newHostBuilder(context, baseUrl, ServerConfig.HostType.BASE_IF);
        builder.setConverter(new ResponseConverter());
        builder.addHeader(Base64Util.decode("WC1Qb3dlci1CeQ==", "utf8"), DeviceInfo.buildDeviceInfo(context));
        builder.url(url);
        // The caller must pass the key as the first argument; with no arguments this throws
        // ArrayIndexOutOfBoundsException before any request is built.
        builder.addParam("cdkey", args[0]);

        return builder.build();
    }
}
