package com.yz.common.re;

import android.content.Context;

/**
 * The install referrer kept in the "referrer" prefs, "" when none is stored.
 */
public class ReferrerHelper {
    public static String getReferrer(Context context) {
        return context.getSharedPreferences("referrer", Context.MODE_PRIVATE).getString("referrer", "");
    }
}
