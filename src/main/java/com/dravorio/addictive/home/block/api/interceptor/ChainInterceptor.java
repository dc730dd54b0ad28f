/*
 * Runs the request transformer on the outgoing request, passes the result on through the chain,
 * then runs the response transformer on what comes back. CacheInterceptorBuilder supplies both
 * transformers. An IOException from the chain passes through unchanged.
 */
package com.dravorio.addictive.home.block.api.interceptor;

import f.E;
import f.L;
import f.P;

import java.io.IOException;

final class ChainInterceptor implements E {

    final CacheInterceptorBuilder.RequestTransformer requestTransformer;
    final CacheInterceptorBuilder.ResponseTransformer responseTransformer;

    ChainInterceptor(
            CacheInterceptorBuilder.RequestTransformer requestTransformer,
            CacheInterceptorBuilder.ResponseTransformer responseTransformer) {
        this.requestTransformer = requestTransformer;
        this.responseTransformer = responseTransformer;
    }

    @Override public P a(E.a_2 chain) throws IOException {
        L request = chain.b();
        P response = chain.a(requestTransformer.transform(request));
        return responseTransformer.transform(response);
    }
}
