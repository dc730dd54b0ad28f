/*
 * Opens the rating flow by handing the activity to Utility.rateInGooglePlay.
 */
package com.dravorio.addictive.home.block.util;

import android.app.Activity;

public class RateHelper {
    public static void showRateUs(Activity activity) {
        Utility.rateInGooglePlay(activity);
    }
}
