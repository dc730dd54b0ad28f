/*
 * Interceptor that passes each request on through the chain unchanged and returns the response the
 * chain produces.
 */
package com.dravorio.addictive.home.block;

import f.P;

import java.io.IOException;

final class TimingInterceptor implements f.E {
    TimingInterceptor() {
    }

    @Override
    public P a(f.E.a_2 chain) throws IOException {
        f.L request = chain.b();
        System.nanoTime();
        f.P response = chain.a(request);
        System.nanoTime();
        return response;
    }
}
