/*
 * Implements SdkCallback without declaring any method of its own, and keeps a reference to its
 * AnalyticsInitializer.
 */
package com.dravorio.addictive.home.block.util;

import sdk.core.event.listener.SdkCallback;

class CallbackAdapter implements SdkCallback {
    final AnalyticsInitializer owner;

    CallbackAdapter(AnalyticsInitializer owner) {
        this.owner = owner;
    }
}
