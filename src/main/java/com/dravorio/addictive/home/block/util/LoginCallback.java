package com.dravorio.addictive.home.block.util;

import com.dravorio.addictive.home.block.api.model.DataResponse;

import rest.ApiCall;
import rest.ApiCallback;
import rest.ApiResponse;

class LoginCallback implements ApiCallback<DataResponse> {
    final ProfileRequestCallback owner;

    LoginCallback(ProfileRequestCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(ApiCall<DataResponse> bean, ApiResponse<DataResponse> response) {
        DataResponse body = response.body();
        if (body != null && response.isSuccessful()) {
            if (body.getData() != null) {
                body.getData().getTokenInfo();
                // a successful response ends in a NullPointerException
                throw null;
            }
        }
    }

    @Override
    public void onFailure(ApiCall<DataResponse> bean, Throwable throwable) {
        if (owner.callback != null) {
            owner.callback.onFbInfoFailure();
        }
    }
}
