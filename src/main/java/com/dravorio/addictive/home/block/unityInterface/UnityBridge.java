/*
 * Static entry points the Unity game calls into Android for vibration, feedback mail, store
 * rating, splash control and user identity. Activity-bound methods read
 * UnityPlayerActivity.sPlayerActivity and return silently while it is null; the identity getters
 * go through MyApplication.instance instead. EUD and EUDD pass byte text through chinaToUnicode
 * and then shift it by -15 and 15 respectively.
 */
package com.dravorio.addictive.home.block.unityInterface;

import android.app.Activity;
import android.os.Build;

import com.dravorio.addictive.home.block.MyApplication;
import com.dravorio.addictive.home.block.R;
import com.dravorio.addictive.home.block.UnityPlayerActivity;
import com.dravorio.addictive.home.block.util.Utility;

import common.lib.util.codec.ShiftCodec;

import q3.DeviceInfo;
import q3.UserPrefs;

import s2.VibrateHelper;

public class UnityBridge {
    public static void vibrate(int type) {
        final Activity activity = UnityPlayerActivity.sPlayerActivity;
        if (activity == null) {
            return;
        }
        // The vibration is posted to the activity's UI thread rather than run on the calling
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VibrateHelper.vibrate(activity,type);
            }
        });
    }

    public static void sendFeedback() {
        Activity activity = UnityPlayerActivity.sPlayerActivity;
        if (activity == null)
            return;
        // The subject is the formatted resource string followed, in parentheses, by brand and
        // model, then OS release, app version name and advertising id joined by underscores.
        String subject = activity.getString(R.string.feedback_email_subject, DeviceInfo.getAppKey(activity))
                + "("
                + Build.BRAND + " " + Build.MODEL + "_" + Build.VERSION.RELEASE + "_"
                + Utility.getAppVersionName(activity) + "_"
                + DeviceInfo.getGaid(activity) + ")";
        Utility.sendEmailToOffical(activity, subject);
    }

    public static void rateUs() {
        Activity activity = UnityPlayerActivity.sPlayerActivity;
        if (activity == null)
            return;
        Utility.rateInGooglePlay(activity);
    }

    public static String getUserId() {
        return UserPrefs.getInstance(MyApplication.instance).getUserId();
    }

    public static String getToken() {
        return UserPrefs.getInstance(MyApplication.instance).getToken();
    }

    public static byte[] EUD(byte[] buf) {
        // The bytes are decoded and re-encoded with the platform default charset, so both
        // directions must run with the same charset.
        return ShiftCodec.shift(Utility.chinaToUnicode(new String(buf)), -15).getBytes();
    }

    public static byte[] EUDD(byte[] buf) {
        return ShiftCodec.shift(Utility.chinaToUnicode(new String(buf)), 15).getBytes();
    }

    public static void hideSpalsh(){
        if (UnityPlayerActivity.sPlayerActivity == null)
            return;
        UnityPlayerActivity.hideAndroidSplash();
    }

    public static void showSpalsh(){
        if (UnityPlayerActivity.sPlayerActivity == null)
            return;
    }
}
