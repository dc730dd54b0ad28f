/*
 * Checks the Facebook login hand-off under Robolectric. ProfileRequestCallback stores the profile
 * id under SharedPrefs.USER_ID without notifying anyone. LoginCallback, built on that profile
 * callback, then reports failure when the server call fails and success when the response carries
 * data. The told list keeps the order of these callbacks.
 */
package com.dravorio.addictive.home.block.util;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;

import com.dravorio.addictive.home.block.UnityPlayerActivity;
import com.dravorio.addictive.home.block.api.model.DataResponse;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class FacebookLoginTest {
    private final List<String> told = new ArrayList<>();

    @Test
    public void theProfileTellsSuccessOnlyWhenTheServerLoginAnswersWithData() throws Exception {
        ProfileRequestCallback profile = new ProfileRequestCallback(RuntimeEnvironment.getApplication(),
                new UnityPlayerActivity.FbInfoCallback() {
                    @Override
                    public void onFbInfoSuccess() {
                        told.add("success");
                    }

                    @Override
                    public void onFbInfoFailure() {
                        told.add("failure");
                    }
                }, null);
        // With a null second argument the profile step stores id "9" and leaves told empty.
        profile.onCompleted(new JSONObject("{\"id\":\"9\",\"name\":\"A B\",\"first_name\":\"A\",\"last_name\":\"B\"}"), null);
        assertEquals("9", SharedPrefs.getString(RuntimeEnvironment.getApplication(), SharedPrefs.USER_ID));
        assertEquals(emptyList(), told);

        LoginCallback login = new LoginCallback(profile);
        // A failed call and then a response whose data holds tokenInfo give told in that order:
        // failure, then success.
        login.onFailure(null, new IOException());
        login.onResponse(null, Response.success(new Gson().fromJson("{\"data\":{\"tokenInfo\":\"t\"}}", DataResponse.class)));
        assertEquals(asList("failure", "success"), told);
    }
}
