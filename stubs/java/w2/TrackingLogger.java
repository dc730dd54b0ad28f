// Stand-in for the in-house tracking logger (its server is not rebuilt): records each log line.
package w2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TrackingLogger {
    public static final List<String> logs = new ArrayList<>();

    public static void log(Context context, String type, String category, String action, int value, String label) {
        logs.add(type + " " + category + " " + action + " " + value + " " + label);
    }
}
