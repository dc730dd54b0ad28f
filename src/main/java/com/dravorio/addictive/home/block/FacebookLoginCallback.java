/*
 * Handles the outcome of a Facebook login for the activity. On success it hands the access token
 * to FacebookLoginHelper, which logs in with the activity's login button and info callback and
 * then fetches friends. Cancel, error or a missing login button all go to handleLoginFailure.
 */
package com.dravorio.addictive.home.block;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.dravorio.addictive.home.block.util.FacebookLoginHelper;

class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    final UnityPlayerActivity activity;

    @Override // com.facebook.FacebookCallback
    public void onCancel() {
        // Cancel passes true as the last argument, while error and the missing-button case pass
        // false.
        FacebookLoginHelper.handleLoginFailure(this.activity, this.activity.loginButton, true);
    }

    @Override // com.facebook.FacebookCallback
    public void onError(FacebookException exception) {
        exception.printStackTrace();
        FacebookLoginHelper.handleLoginFailure(this.activity, this.activity.loginButton, false);
    }

    FacebookLoginCallback(UnityPlayerActivity unityPlayerActivity) {
        this.activity = unityPlayerActivity;
    }

    @Override // com.facebook.FacebookCallback
    public void onSuccess(LoginResult loginResult) {
        // With no login button neither helper call runs, so friends are not fetched either.
        if (this.activity.loginButton != null) {
            FacebookLoginHelper.loginWithFacebook(this.activity, loginResult.getAccessToken(), this.activity.loginButton, this.activity.gotFbInfoCallback);
            FacebookLoginHelper.fetchFriends(this.activity, loginResult.getAccessToken());
        } else {
                FacebookLoginHelper.handleLoginFailure(this.activity, this.activity.loginButton, false);
        }
    }
}
