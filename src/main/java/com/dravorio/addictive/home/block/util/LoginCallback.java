/*
 * Receives the app server's reply to the login request sent by ProfileRequestCallback and reports
 * the outcome to the owner's FbInfoCallback.
 */
package com.dravorio.addictive.home.block.util;

import com.dravorio.addictive.home.block.api.model.DataResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class LoginCallback implements Callback<DataResponse> {
    final ProfileRequestCallback owner;

    LoginCallback(ProfileRequestCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Call<DataResponse> bean, Response<DataResponse> response) {
        DataResponse body = response.body();
        // Success is reported only when the body is non-null, the HTTP status is successful and
        // data is present; any other response calls neither callback method.
        if (body != null && response.isSuccessful()) {
            if (body.getData() != null) {
                body.getData().getTokenInfo();
                if (owner.callback != null) {
                    owner.callback.onFbInfoSuccess();
                }
            }
        }
    }

    @Override
    public void onFailure(Call<DataResponse> bean, Throwable throwable) {
        // Only a call that fails outright, through a network or processing error, reports
        // onFbInfoFailure.
        if (owner.callback != null) {
            owner.callback.onFbInfoFailure();
        }
    }
}
