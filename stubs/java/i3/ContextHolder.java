// Stand-in for the in-house context holder: the running application's context.
package i3;

import android.app.ActivityThread;
import android.content.Context;

public class ContextHolder {
    public static Context get() {
        return ActivityThread.currentApplication();
    }
}
