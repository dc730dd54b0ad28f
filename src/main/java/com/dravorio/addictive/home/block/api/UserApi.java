package com.dravorio.addictive.home.block.api;

import com.dravorio.addictive.home.block.api.model.DataResponse;

import f.O;

import h.b.i_2;
import h.b.l;

/**
 * Retrofit-style service interface whose single call posts a request body to the "user/login"
 * path. The two header strings are sent with every call.
 */
public interface UserApi {

    @i_2({"Cache-Control: no-cache", "Content-type:text/json"})
    @l("user/login")
    h.b_2<DataResponse> login(@h.b.a_2 O obj);
}
