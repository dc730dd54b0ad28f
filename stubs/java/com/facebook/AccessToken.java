// Stand-in for the Facebook SDK's AccessToken: nobody is logged in to Facebook here.
package com.facebook;

public class AccessToken {
    public static AccessToken getCurrentAccessToken() {
        return null;
    }
}
