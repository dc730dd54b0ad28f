package com.dravorio.addictive.home.block.analytics;

import android.content.Context;

import sdk.core.stat.upload.StatUploader;
import sdk.core.util.codec.StringCodec;

public class StatReporter {
    public static final String activePath;
    public static final String loginPath;

    static {
        activePath = StringCodec.decode("c3RhdC9hY3RpdmU=", "utf8");
        loginPath = StringCodec.decode("c3RhdC9sb2dpbg==", "utf8");
    }

    /**
     * Only static methods are used; the instance holds no state.
     */
    public StatReporter() {
    }

    public static void reportActive(Context context) {
        // The same fixed version string is sent on all three report paths; change them together.
        StatUploader.report(context, activePath, null, "1.0.0.6", null);
    }

    public static void reportEvent(Context context, String eventName) {
        StatUploader.reportEvent(context, eventName, "1.0.0.6");
    }

    public static void reportLogin(Context context) {
        StatUploader.report(context, loginPath, null, "1.0.0.6", null);
    }
}
