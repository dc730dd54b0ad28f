/*
 * Wraps an OkHttpClient.Builder and, on build, adds one interceptor that can force cache use when
 * offline and overwrite response cache headers with a max-age. The setters record an optional
 * network check and a fixed max-age with its unit. build turns these into a request transform and
 * a response transform, each a pass-through by default. The interceptor applies the request
 * transform before proceeding and the response transform after. Calls go create, then any setters,
 * then build; with nothing set, build returns the builder untouched.
 */
package app.net;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CacheInterceptorBuilder {

    private OkHttpClient.Builder clientBuilder;
    private NetworkCheck networkCheck;
    /**
     * Read only when maxAgeUnit is non-null, since a null unit means no fixed max-age was set.
     */
    private long maxAge;
    private TimeUnit maxAgeUnit;
    /**
     * Used by the response transform; build replaces it with a fixed provider whenever a unit is
     * set.
     */
    private MaxAgeProvider maxAgeProvider;

    public interface NetworkCheck {
        boolean isNetworkAvailable();
    }

    public interface MaxAgeProvider {
        long getMaxAgeSeconds();
    }

    /**
     * Private, so instances come only from create.
     */
    private CacheInterceptorBuilder(OkHttpClient.Builder builder) {
        this.clientBuilder = builder;
    }

    /**
     * The request passes through requestTransform before chain.proceed, and the response passes
     * through responseTransform before it returns to the caller.
     */
    private static Interceptor buildInterceptor(final IdentityRequestTransform requestTransform, final IdentityResponseTransform responseTransform) {
        return new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Response response = chain.proceed(
                        requestTransform.transform(chain.request()));
                return responseTransform.transform(response);
            }
        };
    }

    public static CacheInterceptorBuilder create(OkHttpClient.Builder builder) {
        return new CacheInterceptorBuilder(builder);
    }

    /**
     * Each call creates a new interceptor and adds it again, so calling build twice registers it
     * twice.
     */
    public OkHttpClient.Builder build() {
        if (networkCheck == null && maxAgeUnit == null && maxAgeProvider == null) {
            return clientBuilder;
        }
        if (maxAgeUnit != null) {
            // For example, setMaxAge(2, MINUTES) yields a provider that returns 120 seconds.
            maxAgeProvider = new FixedMaxAge(maxAge, maxAgeUnit);
        }
        IdentityResponseTransform responseTransform;
        if (maxAgeProvider != null) {
            responseTransform = new MaxAgeResponseTransform(maxAgeProvider);
        } else {
            responseTransform = new IdentityResponseTransform();
        }
        IdentityRequestTransform requestTransform;
        if (networkCheck != null) {
            requestTransform = new OfflineRequestTransform(networkCheck);
        } else {
            requestTransform = new IdentityRequestTransform();
        }
        Interceptor interceptor = buildInterceptor(requestTransform, responseTransform);
        // The same interceptor instance is registered through addNetworkInterceptor in every case, and
        // also through addInterceptor only when a network check is set.
        clientBuilder.addNetworkInterceptor(interceptor);
        // OkHttp consults its cache after application interceptors and before network
        // interceptors, so only this registration lets FORCE_CACHE affect the cache lookup.
        if (networkCheck != null) {
            clientBuilder.addInterceptor(interceptor);
        }
        return clientBuilder;
    }

    public CacheInterceptorBuilder setNetworkCheck(NetworkCheck networkCheck) {
        this.networkCheck = networkCheck;
        return this;
    }

    /**
     * Clears any provider; build keys on the unit, so a null unit means the max-age is not
     * applied.
     */
    public CacheInterceptorBuilder setMaxAge(long maxAge, TimeUnit maxAgeUnit) {
        this.maxAgeProvider = null;
        this.maxAge = maxAge;
        this.maxAgeUnit = maxAgeUnit;
        return this;
    }

    private static class IdentityRequestTransform {
        public Request transform(Request request) {
            return request;
        }
    }

    private static class IdentityResponseTransform {
        public Response transform(Response response) {
            return response;
        }
    }

    private static class OfflineRequestTransform extends IdentityRequestTransform {
        private NetworkCheck networkCheck;

        private OfflineRequestTransform(NetworkCheck networkCheck) {
            this.networkCheck = networkCheck;
        }

        /**
         * The check runs at interception time on every request, so a change in connectivity takes
         * effect without rebuilding the client.
         */
        @Override
        public Request transform(Request request) {
            Request.Builder requestBuilder = request.newBuilder();
            // Only when the check reports no network is the request rebuilt with the
            // CacheControl.FORCE_CACHE policy. Otherwise it keeps its own cache headers.
            if (!networkCheck.isNetworkAvailable()) {
                // Network not available
                requestBuilder.cacheControl(CacheControl.FORCE_CACHE);
            }
            return requestBuilder.build();
        }
    }

    private static class MaxAgeResponseTransform extends IdentityResponseTransform {
        private MaxAgeProvider maxAgeProvider;

        private MaxAgeResponseTransform(MaxAgeProvider maxAgeProvider) {
            this.maxAgeProvider = maxAgeProvider;
        }

        @Override
        public Response transform(Response response) {
            return response.newBuilder()
                    .removeHeader("Pragma")
                    .removeHeader("Cache-Control")
                    .header("Cache-Control", "max-age=" + maxAgeProvider.getMaxAgeSeconds())
                    .build();
        }
    }

    private static class FixedMaxAge implements MaxAgeProvider {
        private TimeUnit unit;
        private long duration;

        private FixedMaxAge(long duration, TimeUnit unit) {
            this.unit = unit;
            this.duration = duration;
        }

        @Override
        public long getMaxAgeSeconds() {
            // TimeUnit.toSeconds truncates and saturates, so 1500 milliseconds gives 1 and
            // anything under a second gives max-age=0.
            return unit.toSeconds(duration);
        }
    }

}
