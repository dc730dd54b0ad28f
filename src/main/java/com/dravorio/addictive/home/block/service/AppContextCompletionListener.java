/*
 * Reports the app as active through StatReporter once a ProcessNameUtil operation completes, using
 * the context captured when the listener was made.
 */
package com.dravorio.addictive.home.block.service;

import android.content.Context;

import com.dravorio.addictive.home.block.analytics.StatReporter;

import common.lib.util.device.ProcessNameUtil;

final class AppContextCompletionListener implements ProcessNameUtil.OnCompleteListener {
    /**
     * Held so onComplete, which receives no arguments, still has a context to pass to the
     * reporter.
     */
    final Context appContext;

    AppContextCompletionListener(Context context) {
        appContext = context;
    }

    @Override
    public void onComplete() {
        StatReporter.reportActive(appContext);
    }
}
