package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.junit.Test;

public class CacheInterceptorBuilderTest {

    /** Runs the interceptor the builder registered on one request; the chain answers with cache headers. */
    private static Response run(OkHttpClient client, final Request[] seen) throws Exception {
        // Takes the first network interceptor, so each test using this helper must have registered
        // one.
        Interceptor interceptor = client.networkInterceptors().get(0);
        final Request request = new Request.Builder().url("http://127.0.0.1/x").build();
        Interceptor.Chain chain = (Interceptor.Chain) java.lang.reflect.Proxy.newProxyInstance(
                Interceptor.Chain.class.getClassLoader(), new Class<?>[]{Interceptor.Chain.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("request")) {
                        return request;
                    }
                    if (method.getName().equals("proceed")) {
                        seen[0] = (Request) args[0];
                        return new Response.Builder().request(seen[0]).protocol(Protocol.HTTP_1_1).code(200)
                                .message("OK").header("Pragma", "no-cache").header("Cache-Control", "no-store")
                                .body(ResponseBody.create(null, "")).build();
                    }
                    // Any other chain method throws, so the test fails if the interceptor calls
                    // one.
                    throw new UnsupportedOperationException(method.getName());
                });
        return interceptor.intercept(chain);
    }

    @Test
    public void nothingConfiguredLeavesTheBuilderAsItWas() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // With nothing set, build returns the very builder passed in and adds no interceptor of
        // either kind.
        assertSame(builder, CacheInterceptorBuilder.create(builder).build());
        assertTrue(builder.networkInterceptors().isEmpty());
        assertTrue(builder.interceptors().isEmpty());
    }

    @Test
    public void maxAgeRewritesTheResponseCacheControl() throws Exception {
        OkHttpClient client = CacheInterceptorBuilder.create(new OkHttpClient.Builder())
                .setMaxAge(1500, TimeUnit.MILLISECONDS).build().build();
        assertTrue(client.interceptors().isEmpty());
        Request[] seen = new Request[1];
        Response response = run(client, seen);
        assertEquals("max-age=1", response.header("Cache-Control"));
        assertNull(response.header("Pragma"));
        assertNull(seen[0].header("Cache-Control"));
    }

    @Test
    public void noNetworkMakesTheRequestCacheOnly() throws Exception {
        OkHttpClient client = CacheInterceptorBuilder.create(new OkHttpClient.Builder())
                .setNetworkCheck(() -> false).build().build();
        // With a network check, the same interceptor object is registered as both an application
        // and a network interceptor.
        assertSame(client.interceptors().get(0), client.networkInterceptors().get(0));
        Request[] seen = new Request[1];
        Response response = run(client, seen);
        assertTrue(seen[0].cacheControl().onlyIfCached());
        // While offline, the chain's no-store header comes back unchanged.
        assertEquals("no-store", response.header("Cache-Control"));
    }
}
