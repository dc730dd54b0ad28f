/*
 * Wraps a batch of ad log entries in a JSON object under "data" and posts it as one request
 * through the SDK's BaseRequest machinery. buildRequest assembles the HTTP call against
 * ServerEndpoints.BASE_URL with an interceptor, a device-info header, an appid parameter and the
 * payload. Both result callbacks return null, so a caller learns nothing about the outcome.
 */
package com.dravorio.addictive.home.block.ads;

import android.content.Context;

import sdk.core.net.ApiHosts;
import sdk.core.net.BaseRequest;
import sdk.core.net.RequestFactory;
import sdk.core.net.RequestInterceptor;
import sdk.core.util.codec.StringCodec;

import com.dravorio.addictive.home.block.service.DeviceInfo;
import com.dravorio.addictive.home.block.util.ServerEndpoints;

import lib.base.error.RequestError;
import lib.base.http.client.HttpRequest;
import lib.base.http.client.RequestBuilder;
import lib.base.json.JsonArray;
import lib.base.json.JsonException;
import lib.base.json.JsonObject;

public class AdLogRequest extends BaseRequest<Void> {
    /**
     * Host part only, fixed once by the static block; the endpoint path is applied separately
     * through setPath in buildRequest.
     */
    public static final String logPath;
    private JsonObject payload;

    static {
        logPath = ServerEndpoints.BASE_URL;
    }

    /**
     * If put throws, the stack trace is printed and the request still goes out later with whatever
     * payload holds at that point, possibly an object with no "data" key.
     */
    public AdLogRequest(Context context, JsonArray logs) {
        super(context, "log/foobar");
        try {
            this.payload = new JsonObject();
            this.payload.put("data", logs);
        } catch (JsonException jsonException) {
            jsonException.printStackTrace();
        }
    }

    @Override
    protected HttpRequest buildRequest(String type, String api, String... params) {
        RequestBuilder request = RequestFactory.create(this.context, logPath, ApiHosts.HostType.BASE_IF);
        request.addInterceptor(new RequestInterceptor());
        // The header name is produced by StringCodec.decode from a fixed string; the value is the
        // device description built for this context.
        request.addHeader(StringCodec.decode("WC1Qb3dlci1CeQ==", "utf8"), DeviceInfo.buildDeviceInfo(this.context));
        request.setPath(api);
        request.addParam("appid", "YOUR_APP_ID");
        // payload already nests the logs under its own "data" key, so the logs sit one level below
        // the outer "data" key given here.
        request.addJson("data", this.payload);
        return request.build();
    }

    @Override
    protected Void onFailure(RequestError error, String type, String... params) {
        return null;
    }

    @Override
    protected Void onSuccess(HttpRequest response, String type, String... params) {
        // The "data" value is read and discarded; any exception, including a ClassCastException
        // when the result is not a JsonObject, is swallowed.
        try {
            if (!(response == null || response.getResult() == null)) {
                JsonObject data = (JsonObject) response.getResult();
                if (data != null) {
                    data.optValue("data");
                }
            }
        } catch (Exception exception) {
        }
        return null;
    }
}
