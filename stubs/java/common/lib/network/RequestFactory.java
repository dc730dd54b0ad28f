// Stand-in for the in-house network library's builder factory. The host a caller names is
// replaced by the server.url setting when it is set.
package common.lib.network;

import android.content.Context;

import shared.kit.http.client.RequestBuilder;

public class RequestFactory {
    public static RequestBuilder newHostBuilder(Context context, String host, ServerConfig.HostType type) {
        return newBaseBuilder(context, host);
    }

    public static RequestBuilder newDefaultBuilder(Context context) {
        return new RequestBuilder(ServerConfig.getBaseUrl());
    }

    public static RequestBuilder newBaseBuilder(Context context, String baseUrl) {
        return new RequestBuilder(System.getProperty("server.url", baseUrl));
    }

    /** useBaseUrl true: the default server; else host. */
    public static RequestBuilder newBuilder(Context context, boolean useBaseUrl, String host) {
        return useBaseUrl ? newDefaultBuilder(context) : newBaseBuilder(context, host);
    }
}
