/*
 * Forwards SDK events to the app's analytics helpers, reading the context from the
 * AnalyticsInitializer that registers it.
 */
package com.dravorio.addictive.home.block.util;

import android.os.Bundle;
import android.text.TextUtils;

import com.dravorio.addictive.home.block.analytics.AnalyticsHelper;
import com.dravorio.addictive.home.block.analytics.FirebaseAnalyticsHelper;

import sdk.core.event.listener.SdkEventListener;

class AnalyticsEventListener implements SdkEventListener {
    final AnalyticsInitializer owner;

    AnalyticsEventListener(AnalyticsInitializer owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(String eventName, Bundle bundle) {
        // Null or empty event names are dropped before any helper is touched.
        if (!TextUtils.isEmpty(eventName)) {
            // getInstance is called with the owner's context before the static sendEvent, and its
            // return value is not kept.
            FirebaseAnalyticsHelper.getInstance(owner.context);
            FirebaseAnalyticsHelper.sendEvent(eventName, bundle);
        }
    }

    @Override
    public void onTrackEvent(String category, String action, String label) {
        AnalyticsHelper.sendEvents(category, action, label);
    }
}
