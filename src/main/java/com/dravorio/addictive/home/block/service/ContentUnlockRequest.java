/*
 * Calls the cont/ulct endpoint on ServerConfig's base URL with only the device-info header, and
 * returns the shifted-back reply as JSON. There is no caching and no request parameter, so the
 * server has only the header to identify the device.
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
 * Request For API: cont/ulct
 */
public class ContentUnlockRequest extends BaseRequest<JsonData>  {
    /**
     * construct request
     */
    public ContentUnlockRequest(Context context) {
        super(context, "cont/ulct");
    }

    /**
     * No cached result is ever used.
     */
    @Override
    protected JsonData fromCache(CacheEntry cacheData, String tag,
                                    String... args) {
        return null;
    }

    @Override
    protected JsonData fromResponse(HttpTask response, String tag,
                                    String... args) {
        // A missing result, an empty body or a parse failure all give null.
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

        // The base URL is read fresh on every build, so a change in ServerConfig applies to the
        // next request.
        String baseUrl = ServerConfig.getBaseUrl();
        RequestBuilder builder = RequestFactory.newHostBuilder(context, baseUrl, ServerConfig.HostType.BASE_IF);
        builder.setConverter(new ResponseConverter());
        builder.addHeader(Base64Util.decode("WC1Qb3dlci1CeQ==", "utf8"), DeviceInfo.buildDeviceInfo(context));
        builder.url(url);

        return builder.build();
    }

}
