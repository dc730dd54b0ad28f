package com.dravorio.addictive.home.block.api;

import com.dravorio.addictive.home.block.MyApplication;
import com.dravorio.addictive.home.block.util.ServerEndpoints;

import h.w;

public class ApiFactory {

    private static w retrofit;

    /**
     * The client is built lazily on first call and then reused. There is no locking, so two first
     * calls racing on different threads can each build one.
     */
    public static UserApi getUserApi(){

        if(retrofit == null){
            w.a_2 builder = new w.a_2();
            // Relative paths such as "user/login" resolve against this base URL.
            builder.a(ServerEndpoints.BASE_URL);
            builder.a(h.a.a.a_2.a());
            // The shared HTTP client is passed in here, so any interceptors it carries run for
            // every UserApi call.
            builder.a(MyApplication.getOkHttpClient());
            retrofit = builder.a();
        }

        // A new service proxy is created on every call. Only the underlying client is cached.
        return retrofit.a(UserApi.class);
    }
}
