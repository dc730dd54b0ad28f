// Stand-in for the in-house vibration library: a pulse of 20 ms per type step, handed on to the
// device's Vibrator.
package s2;

import android.content.Context;
import android.os.Vibrator;

public class VibrateHelper {
    public static void vibrate(Context context, int type) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(20L * (type + 1));
        }
    }
}
