/*
 * Retrofit interface for the login endpoint. It posts a raw body with no-cache and JSON
 * content-type headers and parses the reply into a DataResponse.
 */
package com.dravorio.addictive.home.block.api;

import com.dravorio.addictive.home.block.api.model.DataResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface UserApi {

    @Headers({"Cache-Control: no-cache", "Content-type:text/json"})
    @POST("user/login")
    Call<DataResponse> login(@Body RequestBody obj);
}
