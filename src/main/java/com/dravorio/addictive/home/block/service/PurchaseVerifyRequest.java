/*
 * Sends a purchase to the purchase host as a POST, with the app id and a JSON object of product
 * type, id and token, and returns the shifted-back JSON reply. Unlike most requests here it sends
 * no device-info header, and it never caches.
 */
package com.dravorio.addictive.home.block.service;

import android.content.Context;
import android.text.TextUtils;

import com.dravorio.addictive.home.block.util.ServerEndpoints;

import common.lib.network.BaseRequest;
import common.lib.network.RequestFactory;
import common.lib.network.ServerConfig;
import common.lib.util.codec.ShiftCodec;
import shared.kit.cache.CacheEntry;
import shared.kit.http.client.HttpTask;
import shared.kit.http.client.RequestBuilder;
import shared.kit.http.client.ResponseConverter;
import shared.kit.json.JsonData;
import shared.kit.json.JsonDataException;

/**
 * verify purchase data:
 */
public class PurchaseVerifyRequest extends BaseRequest<JsonData>  {

    public static final String purchasePath = ServerEndpoints.PURCHASE_PATH;
    /**
     * construct request
     */
    public PurchaseVerifyRequest(Context context) {
        super(context, purchasePath);
    }

    /**
     * Expects type, id and token in that order; fewer than three values throw
     * ArrayIndexOutOfBoundsException, which the catch for JsonDataException does not cover.
     */
    private JsonData buildProductData(String... params) {
        JsonData data = new JsonData();
        try {
            data.put("productType", params[0]);
            data.put("productId", params[1]);
            data.put("productToken", params[2]);
        } catch (JsonDataException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Never caches a verification reply.
     */
    @Override
    protected JsonData fromCache(CacheEntry cacheData, String tag,
                                    String... args) {
        return null;
    }

    @Override
    protected JsonData fromResponse(HttpTask response, String tag,
                                    String... args) {
        // Null, empty or unparsable replies give null.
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

        String baseUrl = ServerEndpoints.PURCHASE_HOST;
        RequestBuilder builder = RequestFactory.newHostBuilder(context, baseUrl, ServerConfig.HostType.BASE_IF);
        builder.setConverter(new ResponseConverter());
        builder.url(url);
        builder.addParam("appId", "249");
        // The product object goes in the body under "data"; buildPost makes the task a POST while
        // the other requests here use build.
        builder.putJson("data", buildProductData(args));

        return builder.buildPost();
    }

}
