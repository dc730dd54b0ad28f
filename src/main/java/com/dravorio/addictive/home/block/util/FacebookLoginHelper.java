/*
 * Wraps Facebook Graph calls for login and friend lists. loginWithFacebook sends a /me request,
 * and its ProfileRequestCallback stores the profile and logs in to the app's server. A null token
 * goes straight to handleLoginFailure, which ProfileRequestCallback also calls when the profile
 * cannot be read.
 */
package com.dravorio.addictive.home.block.util;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;
import com.dravorio.addictive.home.block.R;
import com.dravorio.addictive.home.block.UnityPlayerActivity;

public class FacebookLoginHelper {
    public static void fetchFriends(Context context, AccessToken token) {
        // Sends a plain GET to /me/friends with the current access token, and EmptyGraphCallback
        // receives the response.
        new GraphRequest(
                AccessToken.getCurrentAccessToken(), "/me/friends", null, HttpMethod.GET,
                new EmptyGraphCallback()).executeAsync();

        // A second friends request, also using the current access token, asks for up to 5000
        // entries with id, name and picture, and EmptyFriendsCallback receives the result.
        GraphRequest request = GraphRequest.newMyFriendsRequest(AccessToken.getCurrentAccessToken(), new EmptyFriendsCallback());

        Bundle parameters = new Bundle();
        parameters.putString("limit", "5000");
        parameters.putString("fields", "id,name,picture");
        request.setParameters(parameters);
        request.executeAsync();
    }

    public static void loginWithFacebook(Context context, AccessToken token, LoginButton loginButton, UnityPlayerActivity.FbInfoCallback callback) {
        if (token != null) {
            GraphRequest request = GraphRequest.newMeRequest(token, new ProfileRequestCallback(context, callback, loginButton));
            Bundle parameters = new Bundle();
            parameters.putString("fields", "id,first_name,last_name,name,picture");
            request.setParameters(parameters);
            request.executeAsync();
        } else {
            handleLoginFailure(context, loginButton, false);
        }
    }


    /**
     * Both login paths here pass timeout false; timeout true shows the sign_in_cancel string
     * instead of sign_in_failure.
     */
    public static void handleLoginFailure(Context context, LoginButton loginButton, boolean timeout) {
        // clear status
        if (loginButton != null) {
            // The login manager takes the button's audience and login behavior before logging out,
            // so the login state is cleared under the button's own settings.
            LoginManager manager = LoginManager.getInstance();
            manager.setDefaultAudience(loginButton.getDefaultAudience());
            manager.setLoginBehavior(loginButton.getLoginBehavior());
            manager.logOut();
        }
        // A null context skips the toast, but the logout above has already run.
        if (context != null) {
            if (timeout) {
                Toast.makeText(context, context.getString(R.string.sign_in_cancel), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, context.getString(R.string.sign_in_failure), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
