/*
 * Builds one Retrofit instance on first use, with the server base URL, a Gson converter and the
 * application's OkHttp client. Every call reuses that instance but creates a new UserApi proxy
 * from it.
 */
package com.dravorio.addictive.home.block.api;

import com.dravorio.addictive.home.block.MyApplication;
import com.dravorio.addictive.home.block.util.ServerEndpoints;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiFactory {

    private static Retrofit retrofit;

    public static UserApi getUserApi(){

        if(retrofit == null){
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(ServerEndpoints.BASE_URL);
            builder.addConverterFactory(GsonConverterFactory.create());
            builder.client(MyApplication.getOkHttpClient());
            retrofit = builder.build();
        }

        return retrofit.create(UserApi.class);
    }
}
