/*
 * Decides whether ads are loaded, shown or shown with a loading indicator for the Unity side, all
 * keyed by an int ad type. Type 2 maps to id 1002, and in isAdLoaded any other type maps to 1001.
 * Every public check first returns a default when the shared player activity is null or the
 * process is not the main one. loadAd limits real loads with timestamps kept in SharedPrefs under
 * two keys, one per branch. resetLoadTime zeroes a key so the next load passes the 30-second
 * check.
 */
package com.dravorio.addictive.home.block.adbridge;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import sdk.core.ads.config.AdConfigManager;
import sdk.core.ads.config.model.AdConfig;
import sdk.core.ads.loader.AdController;
import sdk.core.ads.state.AdCache;
import sdk.core.ads.state.AdPriority;

import com.dravorio.addictive.home.block.UnityPlayerActivity;
import com.dravorio.addictive.home.block.util.SharedPrefs;

import common.lib.util.device.ProcessNameUtil;

public class AdManager {

    private static Activity getActivity(){
        return UnityPlayerActivity.sPlayerActivity;
    }


    public static void resetLoadTime(String timeKey){

        // Writing 0 makes the elapsed time larger than 30 seconds, so the next loadAd that uses
        // this key is not held back.
        SharedPrefs.putLong(getActivity(), timeKey, 0);
    }


    //是否在show时检查广告已经准备好
    public static boolean isAdLoadedWhenShow(int adType) {
        return isAdLoaded(adType);
    }

    //是否在show广告成功后再次请求加载广告
    public static boolean isLoadAdOnVideoClose(int adType) {
        return true;
    }

    //是否在show时显示loading
    public static boolean isShowLoading(int adType) {
        if (getActivity() == null) return false;

        //保护进程
        if(!ProcessNameUtil.isMainProcess(getActivity())){
            return false;
        }

        // Type 2 is looked up under config id 1002. Other types are used as given here, unlike in
        // isAdLoaded.
        if (adType == 2){
            adType = 1002;
        }

        AdConfig adRes = AdConfigManager.getInstance().getConfig(adType);
        // True only for an "am" platform config whose priority is above the priority already
        // loaded for this type.
        if(adRes!=null && adRes.source!=null && TextUtils.equals(adRes.source.platform, "am") && adRes.priority> AdPriority.getLoadedPriority(adType)){
            return true;
        }
        return false;
    }

    //广告是否可用
    public static boolean isAdLoaded(int adType){
        if (getActivity() == null) return false;

        //保护进程
        if(!ProcessNameUtil.isMainProcess(getActivity())){
            return false;
        }

        // Example: type 2 checks id 1002, while types 0, 1 or 5 all check id 1001.
        int adId;
        if (adType != 2){
            adId = 1001;
        }else {
            adId = 1002;
        }
        boolean result = false;
        if(AdCache.get(adId)!=null){
            result = true;
        }else {
            // A config that exists for the id also counts as available, even when nothing is
            // cached.
            if(AdConfigManager.getInstance().getConfig(adId)!=null){
                result = true;
            }
        }
        return result ;
    }

    private static boolean isLoadTimeExpired(String timeKey){
        // Example: a time saved 10,000 ms ago gives false. A saved value of 0 gives true.
        return System.currentTimeMillis()-getLoadTime(timeKey)>30000;
    }

    private static long getLoadTime(String timeKey){
        return SharedPrefs.getLong(getActivity(), timeKey);
    }

    private static void saveLoadTime(String timeKey){
        SharedPrefs.putLong(getActivity(), timeKey, System.currentTimeMillis());
    }

    private static void loadAdWithDelay(int adType){
        // Inside the 30-second window no new load starts. Instead, if an ad counts as available,
        // Unity gets an OnAdLoaded callback after 3 s.
        if(!isLoadTimeExpired("last_ad_load_time")){
            if(isAdLoaded(adType)){
                // new Handler() binds to the calling thread's looper. loadAd normally arrives on
                // the UI thread through UnityAdBridge.loadAd.
                new Handler().postDelayed(new AdLoadedNotifier(adType), 3000);
            }
            return;
        }

        AdController adTask = new AdController(getActivity(), adType);
        adTask.load();

        // The time is saved after load() is called whatever its outcome, so another load for this
        // key waits 30 s.
        saveLoadTime("last_ad_load_time");
    }


    //加载广告
    public static void loadAd(int adType) {
        if (getActivity() == null) return;

        //保护进程
        if(!ProcessNameUtil.isMainProcess(getActivity())){
            return;
        }

        // Types other than 2 share the last_ad_load_time key through loadAdWithDelay. Type 2 uses
        // its own key and always loads id 1002.
        if (adType != 2){
            loadAdWithDelay(adType);
            return;
        }
        if(!isLoadTimeExpired("last_ints_ad_load_time")){
            return;
        }
        AdController adTask = new AdController(getActivity(), 1002);
        adTask.load();
        saveLoadTime("last_ints_ad_load_time");
    }

    //显示广告
    public static boolean showAd(int adType) {
        if (getActivity() == null) return false;

        //保护进程
        if(!ProcessNameUtil.isMainProcess(getActivity())){
            return false;
        }

        if (adType == 2){
            adType = 1002;
        }
        AdController adTask = new AdController(getActivity(), adType);
        // Returns the controller's show result. No availability check happens here, so callers can
        // ask isAdLoadedWhenShow first.
        return adTask.show(adType);
    }
}
