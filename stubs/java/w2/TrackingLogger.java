// Stand-in for the in-house tracking logger (its server is not rebuilt): each log line is dropped.
package w2;

import android.content.Context;

public class TrackingLogger {
    public static void log(Context context, String type, String category, String action, int value, String label) {
    }
}
