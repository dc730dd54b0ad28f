/*
 * Static entry points for Unity. The is* queries answer at once on the caller's thread by
 * delegating to AdManager. loadAd, showAd and logMsg are posted to the player activity's UI
 * thread, wrapped in SafeRunnable. The on* methods send results back to Unity as messages to the
 * AdBridge object, with the ad point as a string.
 */
package com.dravorio.addictive.home.block.adbridge;

import android.app.Activity;

import com.dravorio.addictive.home.block.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

public class UnityAdBridge {

    //同步获取广告位是否已经加载
    public static boolean isAdLoaded(int adPoint){
        return AdManager.isAdLoaded(adPoint);
    }

    //同步获取广告位在显示时是否已经加载
    public static boolean isAdLoadedWhenShow(int adPoint){
        return AdManager.isAdLoadedWhenShow(adPoint);
    }

    //同步获取广告位在关闭视频广告时是否需要再次加载
    public static boolean isLoadAdOnVideoClose(int adPoint){
        return AdManager.isLoadAdOnVideoClose(adPoint);
    }

    //同步获取广告是否显示加载转圈
    public static boolean isShowLoading(int adPoint){
        return AdManager.isShowLoading(adPoint);
    }

    //异步加载广告
    public static void loadAd(int adPoint){
        // Returns at once, and nothing is loaded when no player activity exists.
        runSafelyOnUiThread(new LoadAdTask(adPoint));
    }


    //异步显示广告
    public static void showAd(int adPoint){
        runSafelyOnUiThread(new ShowAdTask(adPoint));
    }


    //广告加载成功回调
    public static void onAdLoaded(int adPoint){
        // AdLoadedNotifier also calls this after a delay when a load held back by the 30-second
        // window finds an ad already available.
        UnityPlayer.UnitySendMessage("AdBridge", "OnAdLoaded", String.valueOf(adPoint));
    }

    //广告加载失败回调
    public static void onAdFailure(int adPoint){
        UnityPlayer.UnitySendMessage("AdBridge", "OnAdFailure", String.valueOf(adPoint));
    }

    //广告点击回调
    public static void onAdClicked(int adPoint){
        UnityPlayer.UnitySendMessage("AdBridge", "OnAdClicked", String.valueOf(adPoint));
    }

    //广告关闭回调
    public static void onAdClosed(int adPoint){
        UnityPlayer.UnitySendMessage("AdBridge", "OnAdClosed", String.valueOf(adPoint));
    }

    //视频广告奖励回调
    public static void onAdRewarded(int adPoint){
        UnityPlayer.UnitySendMessage("AdBridge", "OnAdRewarded", String.valueOf(adPoint));
    }


    // log测试
    public static void logMsg(String msg){
        runSafelyOnUiThread(new LogRunnable(msg));
    }

    //在UI线程执行，并捕获异常
    private static void runSafelyOnUiThread(Runnable r) {
        Activity mainActivity = UnityPlayerActivity.sPlayerActivity;
        // Without an activity the task is dropped silently, so no failure callback reaches Unity.
        if (mainActivity == null) return;
        mainActivity.runOnUiThread(new SafeRunnable(r));
    }
}
