/*
 * Graph callback whose onCompleted has an empty body, so responses are dropped.
 */
package com.dravorio.addictive.home.block.util;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

final class EmptyGraphCallback implements GraphRequest.Callback {
    @Override
    public void onCompleted(GraphResponse response) {

    }
}
