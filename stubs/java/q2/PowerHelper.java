// Stand-in for the in-house "power-by" header library: the app's package and version code.
package q2;

import android.content.Context;
import android.content.pm.PackageManager;

public class PowerHelper {
    public static String getPowerHeader(Context context) {
        try {
            return context.getPackageName() + "/"
                    + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return context.getPackageName();
        }
    }
}
