// Stand-in for the in-house ad SDK's install reporter (offer server not rebuilt): records each report.
package sdk.core.ad.install;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class InstallReporter {
    public static final List<String> reports = new ArrayList<>();

    public static void report(Context context, String offerType, String offerId, String appName, String offerData) {
        reports.add(offerType + "," + offerId + "," + appName + "," + offerData);
    }
}
