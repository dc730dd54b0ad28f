/*
 * Joins a request transformer and a response transformer into one ChainInterceptor and attaches it
 * to the given client builder. setMaxAge makes responses carry a fixed max-age override.
 * setNetworkChecker makes requests change when the checker reports no network. Both setters return
 * this for chaining. build returns the builder unchanged when neither setter was called. Otherwise
 * it passes the interceptor to b, and to a as well only when a network checker is set.
 */
package com.dravorio.addictive.home.block.api.interceptor;

import f.E;
import f.I;
import f.L;
import f.P;
import f.h_2;

import java.util.concurrent.TimeUnit;

public class CacheInterceptorBuilder {

    private I.a_2 clientBuilder;

    private MaxAgeProvider maxAgeProvider;

    private TimeUnit maxAgeUnit;

    private long maxAgeValue;

    private NetworkChecker networkChecker;

    private CacheInterceptorBuilder(I.a_2 clientBuilder) {
        this.clientBuilder = clientBuilder;
    }

    public static CacheInterceptorBuilder create(I.a_2 clientBuilder) {
        return new CacheInterceptorBuilder(clientBuilder);
    }

    private static E buildInterceptor(
            RequestTransformer requestTransformer,
            ResponseTransformer responseTransformer) {
        return new ChainInterceptor(requestTransformer, responseTransformer);
    }

    public CacheInterceptorBuilder setMaxAge(long value, TimeUnit unit) {
        // Clearing the provider leaves the value and unit as the only source, and build turns them
        // into a FixedMaxAgeProvider.
        this.maxAgeProvider = null;
        this.maxAgeValue = value;
        this.maxAgeUnit = unit;
        return this;
    }

    public CacheInterceptorBuilder setNetworkChecker(NetworkChecker networkChecker) {
        this.networkChecker = networkChecker;
        return this;
    }

    public I.a_2 build() {
        if (networkChecker == null && maxAgeUnit == null && maxAgeProvider == null) {
            return clientBuilder;
        }

        // Example: setMaxAge(2, MINUTES) yields a provider that reports 120 seconds.
        if (maxAgeUnit != null) {
            maxAgeProvider = new FixedMaxAgeProvider(maxAgeValue, maxAgeUnit);
        }

        ResponseTransformer responseTransformer;
        if (maxAgeProvider != null) {
            responseTransformer = new CacheControlResponseTransformer(maxAgeProvider);
        } else {
            // Pass-through transformers keep the interceptor the same shape when only one feature
            // is set.
            responseTransformer = new ResponseTransformer();
        }


        RequestTransformer requestTransformer =
                networkChecker != null
                        ? new OfflineCacheRequestTransformer(networkChecker)
                        : new RequestTransformer();

        E interceptor = buildInterceptor(
                requestTransformer,
                responseTransformer
        );
        clientBuilder.b(interceptor);

        // The same interceptor instance is passed a second time, to a, but only when offline
        // handling is on.
        if (networkChecker != null) clientBuilder.a(interceptor);

        return clientBuilder;
    }

    public interface MaxAgeProvider {
        long getMaxAge();
    }

    public interface NetworkChecker {
        boolean isNetworkAvailable();
    }

    static class RequestTransformer {

        /**
         * The private constructor limits creation to classes inside CacheInterceptorBuilder.
         */
        private RequestTransformer() {}

        public L transform(L request) {
            return request;
        }
    }

    static class ResponseTransformer {

        private ResponseTransformer() {}

        public P transform(P response) {
            return response;
        }
    }

    private static class CacheControlResponseTransformer extends ResponseTransformer {
        private MaxAgeProvider maxAgeProvider;

        private CacheControlResponseTransformer(MaxAgeProvider maxAgeProvider) {
            this.maxAgeProvider = maxAgeProvider;
        }

        @Override
        public P transform(P response) {
            // disable server cache directives
            P.a_2 builder = response.u();
            // With setMaxAge(30, SECONDS) the header built below reads max-age=30, and with 1
            // HOURS it reads max-age=3600.
            builder.b("Pragma");
            builder.b("Cache-Control");

            // set override directive
            builder.b("Cache-Control", "max-age=" + maxAgeProvider.getMaxAge());
            return builder.a();
        }
    }

    private static class FixedMaxAgeProvider implements MaxAgeProvider {

        private long maxAge;

        private TimeUnit unit;
        private FixedMaxAgeProvider(long maxAge, TimeUnit unit) {
            this.unit = unit;
            this.maxAge = maxAge;
        }

        @Override
        public long getMaxAge() {
            // Converts on every call and truncates: 90,000 ms gives 90 and 1,500 ms gives 1.
            return unit.toSeconds(maxAge);
        }
    }

    private static class OfflineCacheRequestTransformer extends RequestTransformer {
        private NetworkChecker networkChecker;
        private OfflineCacheRequestTransformer(NetworkChecker networkChecker) {
            this.networkChecker = networkChecker;
        }

        @Override
        public L transform(L request) {
            L.a_2 builder = request.f();
            // The checker is asked on each request. Only when it reports no network is h_2.b
            // applied to the rebuilt request.
            if (!networkChecker.isNetworkAvailable()) {
                builder.a(h_2.b);
            }
            return builder.a();
        }
    }
}
