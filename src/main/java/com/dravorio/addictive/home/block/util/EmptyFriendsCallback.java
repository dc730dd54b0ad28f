/*
 * Graph JSON-array callback whose onCompleted has an empty body, so any friend list delivered to
 * it is dropped.
 */
package com.dravorio.addictive.home.block.util;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONArray;

final class EmptyFriendsCallback implements GraphRequest.GraphJSONArrayCallback {
    @Override
    public void onCompleted(JSONArray objects, GraphResponse response) {

    }
}
