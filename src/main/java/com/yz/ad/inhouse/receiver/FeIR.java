package com.yz.ad.inhouse.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import sdk.core.ad.install.data.InstallRecord;
import sdk.core.ad.install.data.InstallTracker;
import sdk.core.ad.install.InstallReporter;
import sdk.core.ad.report.EventReporter;
import sdk.core.analytics.Analytics;
import sdk.core.common.event.PackageEvent;

import de.greenrobot.event.EventBus;

public class FeIR extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent == null || intent.getData() == null){
            return;
        }
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
            String packageName = intent.getData().getSchemeSpecificPart();
            if (packageName != null && !packageName.isEmpty()) {

                final InstallRecord record = InstallTracker.findRecord(context, packageName);
                if(record != null){
                    EventReporter.report(context, "tr", "inst", "tr", Integer.valueOf(record.slotId), record.adId, record.source);

                    InstallTracker.markInstalled(context, record.recordId);

                    if(!TextUtils.isEmpty(record.offerId) && Integer.valueOf(record.offerId) > 0){
                        InstallReporter.report(context, record.offerType, record.offerId, record.appName, record.offerData);
                    }

                    if(!TextUtils.isEmpty(record.eventCategory)) {
                        String pkgNameIFmt = packageName + "_" + record.suffix;
                        String pkgNameDFmt = pkgNameIFmt;
                        if(!TextUtils.isEmpty(record.offerId)) {
                            pkgNameDFmt = record.offerId + "_" + record.suffix;
                        }

                        Analytics.getInstance().logEvent(record.eventCategory, "install", pkgNameDFmt);
                    }else if(record.source == 100){
                        Analytics.getInstance().logEvent("igfa", "int", packageName);
                    }
                }
                EventBus.getDefault().post(new PackageEvent(packageName));

            }
        }
    }
}
