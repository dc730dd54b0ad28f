/*
 * Runnable that sends the impression revenue, scaled to hundredths, to the Unity object
 * PaymentController(Clone) as an OnAdImpressionWithBid message.
 */
package com.dravorio.addictive.home.block;

import adsdk.core.ad.event.AdImpressionEvent;
import com.unity3d.player.UnityPlayer;

class AdImpressionNotifier implements Runnable {
    final MyApplication application;
    final AdImpressionEvent impressionEvent;

    AdImpressionNotifier(MyApplication myApplication, AdImpressionEvent adImpressionEvent) {
        this.application = myApplication;
        this.impressionEvent = adImpressionEvent;
    }

    @Override
    public void run() {
        // The int cast truncates toward zero, so revenue 0.257 becomes 25.7 and then "25", and any
        // revenue under 0.01 becomes "0".
        UnityPlayer.UnitySendMessage("PaymentController(Clone)", "OnAdImpressionWithBid", "" + ((int) (this.impressionEvent.revenue * 100.0d)));
    }
}
