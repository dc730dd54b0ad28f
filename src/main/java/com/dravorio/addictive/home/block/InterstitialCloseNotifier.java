/*
 * Runnable that tells the Unity object PaymentController an interstitial ad closed, passing the
 * event's placement as the OnInterstitialAdClose message text.
 */
package com.dravorio.addictive.home.block;

import adsdk.core.ad.event.InterstitialClosedEvent;
import com.unity3d.player.UnityPlayer;

class InterstitialCloseNotifier implements Runnable {
    final MyApplication application;
    final InterstitialClosedEvent interstitialEvent;

    InterstitialCloseNotifier(MyApplication myApplication, InterstitialClosedEvent closedEvent) {
        this.application = myApplication;
        this.interstitialEvent = closedEvent;
    }

    @Override
    public void run() {
        // Concatenating with an empty string turns the placement into the String that
        // UnitySendMessage takes.
        UnityPlayer.UnitySendMessage("PaymentController", "OnInterstitialAdClose", "" + this.interstitialEvent.placement);
    }
}
