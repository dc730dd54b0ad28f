// Stand-in for the in-house SDK's service helper: a settable permission, the config-changed mark, init count.
package sdk.core.action.service;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

public class ServiceHelper {
    public static boolean allowed = true;
    public static boolean configChanged;
    public static final AtomicInteger inits = new AtomicInteger();

    public static boolean isAllowed(Context context, int type, boolean check) {
        return allowed;
    }

    public static void setConfigChanged(boolean changed) {
        configChanged = changed;
    }

    public static void init(Context context) {
        inits.incrementAndGet();
    }
}
