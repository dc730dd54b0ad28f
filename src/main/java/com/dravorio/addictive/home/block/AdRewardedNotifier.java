/*
 * Runnable that forwards the placement of a rewarded-ad event to UnityAdBridge.onAdRewarded when
 * run. The stored application reference is never read by run.
 */
package com.dravorio.addictive.home.block;

import adsdk.core.ad.event.AdRewardedEvent;
import com.dravorio.addictive.home.block.adbridge.UnityAdBridge;

class AdRewardedNotifier implements Runnable {
    final MyApplication application;
    final AdRewardedEvent reward;

    AdRewardedNotifier(MyApplication myApplication, AdRewardedEvent rewardedEvent) {
        this.application = myApplication;
        this.reward = rewardedEvent;
    }

    @Override
    public void run() {
        UnityAdBridge.onAdRewarded(this.reward.placement);
    }
}
