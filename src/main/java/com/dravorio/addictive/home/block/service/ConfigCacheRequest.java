/*
 * Fetches a config and keeps the parsed CachedConfig in the cache store for a year. The first
 * response is parsed, cached under the request tag and returned; later calls can be answered by
 * fromCache, which reads the stored object back as a CachedConfig. The request carries only the
 * device-info header and no parameters.
 */
package com.dravorio.addictive.home.block.service;

import android.content.Context;
import android.text.TextUtils;

import com.dravorio.addictive.home.block.model.CachedConfig;

import common.lib.network.BaseRequest;
import common.lib.network.RequestFactory;
import common.lib.util.codec.Base64Util;
import common.lib.util.codec.ShiftCodec;
import shared.kit.cache.CacheEntry;
import shared.kit.cache.CacheStore;
import shared.kit.http.client.HttpTask;
import shared.kit.http.client.RequestBuilder;
import shared.kit.http.client.ResponseConverter;
import shared.kit.json.JsonData;

/**
 * Request for a config that is kept in the cache for a year.
 */
public class ConfigCacheRequest extends BaseRequest<CachedConfig> {
    /**
     * The endpoint path is kept Base64-encoded and decoded once, when the class is loaded.
     */
    public static final String configPath =
            Base64Util.decode("Y29uZmlnL2dpcHM=", "utf8");

    /**
     * build request.
     */
    public ConfigCacheRequest(Context context) {
        super(context, configPath);
    }

    @Override
    protected CachedConfig fromCache(CacheEntry cacheData, String tag,
                                    String... args) {
        // Reads back the object stored by fromResponse.
        return cacheData.getAs(CachedConfig.class);
    }

    @Override
    protected CachedConfig fromResponse(HttpTask response, String tag,
                                    String... args) {
        try {
            if (response == null || response.getResult() == null) {
                return null;
            }

            String body = (String) response.getResult();

            if (!TextUtils.isEmpty(body)) {
                String s = ShiftCodec.shift(body, -15);
                new JsonData(s);

                CachedConfig cachedConfig = new CachedConfig();
                cachedConfig.parse(s);
                // 31536000000 ms is 365 × 24 × 60 × 60 × 1000, one year; the entry goes in the
                // "temp" store, keyed by the tag with an empty extra key, so one entry per tag is
                // kept.
                CacheStore.put("temp", 31536000000L, cachedConfig, tag, "");

                return cachedConfig;
            }

        } catch (Exception e) {
            // not needed;
        }

        // Reached when the body is empty or when parsing or caching threw; nothing is cached then.
        return null;
    }

    @Override
    protected HttpTask buildRequest(String tag, String url,
                             String... args) {
        // Uses the default builder, not the host builder with ServerConfig's base URL that several
        // other requests use.
        RequestBuilder builder = RequestFactory.newDefaultBuilder(context);
        builder.setConverter(new ResponseConverter());
        builder.addHeader(Base64Util.decode("WC1Qb3dlci1CeQ==", "utf8"), DeviceInfo.buildDeviceInfo(context));
        builder.url(url);

        return builder.build();
    }

}
