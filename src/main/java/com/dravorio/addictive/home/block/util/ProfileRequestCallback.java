/*
 * Handles the Graph /me response. It reads the id and name, builds a 100x100 profile picture URI,
 * and saves the id, name, URL and a got-info flag to SharedPrefs. It then posts a JSON profile to
 * the user API's login endpoint, and LoginCallback reports the result. A missing or empty id ends
 * in FacebookLoginHelper.handleLoginFailure.
 */
package com.dravorio.addictive.home.block.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.ImageRequest;
import com.facebook.login.widget.LoginButton;
import com.dravorio.addictive.home.block.UnityPlayerActivity;
import com.dravorio.addictive.home.block.api.ApiFactory;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

final class ProfileRequestCallback implements GraphRequest.GraphJSONObjectCallback {
    final Context context;
    final UnityPlayerActivity.FbInfoCallback callback;

    final LoginButton loginButton;

    ProfileRequestCallback(Context context, UnityPlayerActivity.FbInfoCallback callback, LoginButton loginButton) {
        this.context = context;
        this.callback = callback;
        this.loginButton = loginButton;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        // A null object or a missing id or name throws into the outer catch, which then falls
        // through to the failure handling at the end.
        try {
            String id = object.getString("id");
            if (!TextUtils.isEmpty(id)) {
                String name = object.getString("name");
                Uri uri = ImageRequest.getProfilePictureUri(id, 100, 100);
                String profileUrl = uri.toString();
                SharedPrefs.putString(context, SharedPrefs.USER_ID, id);
                SharedPrefs.putString(context, SharedPrefs.USER_NAME, name);
                SharedPrefs.putString(context, SharedPrefs.USER_PROFILE_URL, profileUrl);
                // The flag is set before the server login is tried, so it stays true even if that
                // login later fails.
                SharedPrefs.putBoolean(context, SharedPrefs.GOT_FB_INFO, true);
                JSONObject profileObj = new JSONObject();
                // A missing first_name or last_name stops filling profileObj at that field, and
                // the partial object is still sent.
                try {
                    profileObj.put("uniqId", id);
                    profileObj.put("authType", 1);
                    profileObj.put("firstName", object.getString("first_name"));
                    profileObj.put("lastName", object.getString("last_name"));
                    profileObj.put("profileUrl", profileUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The profile JSON goes out as a text/plain body string.
                RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), profileObj.toString());
                ApiFactory.getUserApi().login(requestBody).enqueue(new LoginCallback(this));
                // Returning here skips the failure handling below once the login request is
                // queued.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        FacebookLoginHelper.handleLoginFailure(context, loginButton, false);
    }
}
