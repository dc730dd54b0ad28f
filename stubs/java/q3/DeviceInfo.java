// Stand-in for the in-house device-info library: values read from android.*; ids it cannot get are "".
package q3;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class DeviceInfo {
    public interface Callback {
        void onComplete();
    }

    /** Nothing to gather in the stand-in: the callback is told at once. */
    public static void init(Context context, Callback callback) {
        callback.onComplete();
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The advertising id comes from Google Play services, which the stand-in has not. */
    public static String getGaid(Context context) {
        return "";
    }

    /** The SDK's app key is not known to the stand-in. */
    public static String getAppKey(Context context) {
        return "";
    }

    public static int getCvc(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null ? "" : info.getTypeName();
    }

    public static String getSimCode(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager == null ? "" : manager.getSimOperator();
    }
}
