/*
 * Static helpers for the bridge and activity: version lookups, install-time and flag storage in
 * UserPrefs, intents for mail, store and APK install, and builders for the JSON and signed headers
 * sent with network requests. Many methods fall back to a default (empty string, 0, false, null or
 * the current time) when MyApplication.instance is unset or a system call throws, instead of
 * propagating the error.
 */
package com.dravorio.addictive.home.block.util;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dravorio.addictive.home.block.MyApplication;
import com.dravorio.addictive.home.block.R;
import com.dravorio.addictive.home.block.UnityPlayerActivity;

import i3.ContextHolder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import q2.PowerHelper;

import q3.CharHelper;
import q3.DeviceInfo;
import q3.UserPrefs;

import s2.RatingHelper;

import w2.TrackingLogger;

import l3.LicenceHelper;

import s3.HeaderHelper;

public class Utility {
    public static final String APP_NAME = "block";
    public static final String SP_INSTALL_TIME = "SP_INSTALL_TIME";
    public static final String SP_FIRST_LAUNCHER_KEYWORD = "SP_FIRST_LAUNCHER_KEYWORD";
    public static final String FUNC_SWITCH_RATING = "rate_us";
    public static final String IS_CHECK_ADWCVT = "is_check_adwcvt";

    /**
     * Returns the empty string until MyApplication.instance is set.
     */
    public static String getAppId() {
        Context context = MyApplication.instance;
        if (context == null) {
            return "";
        }
        return "249";
    }

    public static int getVersionCode() {
        return getAppVersionCode(MyApplication.instance);
    }

    /**
     * Returns 0 when the lookup throws, including for a null context.
     */
    public static int getAppVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Likewise returns the empty string when the lookup throws.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA).versionName;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return versionName;
    }

    /**
     * Stores the first-launch time once. It is skipped when the player prefs file (package name
     * plus ".v2.playerprefs") already has a last_play_time, so existing players get no fresh
     * install time. It is also skipped when a time is already stored, so later calls keep the
     * first value.
     */
    public static void recordInstallTime() {
        Application application = MyApplication.instance;
        if (application == null) {
            return;
        }
        String preferName = MyApplication.instance.getPackageName() + ".v2.playerprefs";
        SharedPreferences playerPrefs = application.getSharedPreferences(preferName, Context.MODE_PRIVATE);
        long lastPlayTime = playerPrefs.getLong("last_play_time", 0L);
        if (lastPlayTime > 0) {
            // has played before, ignore
            return;
        }
        long installTime = UserPrefs.getInstance(MyApplication.instance).getLong(SP_INSTALL_TIME, 0L);
        if (installTime > 0) {
            // install time already recorded, ignore
            return;
        }
        UserPrefs.getInstance(MyApplication.instance).putLong(SP_INSTALL_TIME, System.currentTimeMillis());
    }

    /**
     * Before the application is set this returns the current time; afterwards it returns 0 if
     * recordInstallTime never stored a value.
     */
    public static long getInstallTime() {
        MyApplication application = MyApplication.instance;
        if (application == null) {
            return System.currentTimeMillis();
        }
        return UserPrefs.getInstance(application).getLong(SP_INSTALL_TIME, 0L);
    }

    /**
     * NameNotFoundException leaves packageInfo null, which is how absence is reported.
     */
    public static boolean isFacebookExist(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    public static boolean isGooglePlayExist(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo("com.android.vending", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    /**
     * Any failure to start the installer is caught and printed, so the caller gets no signal.
     */
    public static void installAPKByFile(Context context, File file) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(
                    Uri.fromFile(file),
                    "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isAppInstalled(String packageName) {
        return DeviceInfo.isInstalled(ContextHolder.get(), packageName);
    }

    public static boolean isCheckADWCVT() {
        MyApplication application = MyApplication.instance;
        if (application == null) {
            return false;
        }
        // An unset flag reads as false.
        if (UserPrefs.getInstance(application).getBoolean(IS_CHECK_ADWCVT, false)) {
            return true;
        }
        return false;
    }

    public static void setIsCheckADWCVT(boolean isCheckADWCVT) {
        MyApplication application = MyApplication.instance;
        if (application == null) {
            return;
        }
        UserPrefs.getInstance(application).putBoolean(IS_CHECK_ADWCVT, isCheckADWCVT);
    }

    /**
     * record a rating trigger event
     */
    public static void recordRatingTriggerEventTimes() {
        // isFuncSwitchOn returns false for every name, so this returns before RatingHelper is
        // reached.
        if (!isFuncSwitchOn(Utility.FUNC_SWITCH_RATING)) {
            return;
        }
        RatingHelper.recordTriggerEvent(MyApplication.instance);
    }

    /**
     * check rating us popup shall show or not
     */
    public static boolean ratingUsOnTrigger() {
        if (!isFuncSwitchOn(Utility.FUNC_SWITCH_RATING)) {
            return false;
        }
        return RatingHelper.shouldShowRating(UnityPlayerActivity.sPlayerActivity);
    }

    public static void sendTrfMtLog(String category, String value, String action, String label) {
        int v = 0;
        try {
            // A null or non-numeric value such as "abc" is logged as 0 instead of aborting the log
            // call.
            v = Integer.valueOf(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        TrackingLogger.log(ContextHolder.get(), "tr", category, action, v, label);
    }

    /**
     * Wraps the advertising id as {"deviceId": ...}; null is returned only if the JSON put throws.
     */
    public static String getDeviceId() {
        String result = null;
        JSONObject deviceId = new JSONObject();
        try {
            deviceId.put("deviceId", DeviceInfo.getGaid(MyApplication.instance));
            result = deviceId.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void sendEmail(Context context, String[] email, String subject) {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            // Only the first address is used; an empty array throws and is caught below.
            String uri = "mailto:" + Uri.encode(email[0]);
            intent.setData(Uri.parse(uri));
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            // ACTION_SENDTO with a mailto URI limits the chooser to mail apps; the chooser title
            // comes from the contact-us string.
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.about_contact_us_text)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendEmailToOffical(Context context, String subject) {
        sendEmail(context, new String[]{"feedback@app.example"}, subject);
    }

    public static void rateInGooglePlay(Context context) {
        if (context == null) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Targets the Play Store activity directly; if that launch throws, the exception is
            // swallowed and nothing opens.
            intent.setClassName("com.android.vending",
                    "com.android.vending.AssetBrowserActivity");
            intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
            context.startActivity(intent);
        } catch (Exception e1) {
        }
    }

    /**
     * Compares calendar-day strings in the default time zone, so 23:59 and 00:01 on consecutive
     * days give different yyyyMMdd strings and return false.
     */
    public static boolean isSameDay(long time1, long time2) {
        try {
            SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
            String s1 = dayFormat.format(time1);
            String s2 = dayFormat.format(time2);
            return s1.equals(s2);
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Tries the Play Store first and, on any exception, opens the URL with a generic browsable
     * VIEW intent. NEW_TASK lets a non-activity context start either one. The fallback launch is
     * not caught, so its exception reaches the caller; otherwise the result is true.
     */
    public static boolean openInMarket(String downloadUrl) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
            intent.setClassName("com.android.vending",
                    "com.android.vending.AssetBrowserActivity");
            intent.setData(Uri.parse(downloadUrl));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ContextHolder.get().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(downloadUrl));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ContextHolder.get().startActivity(intent);
        }
        return true;
    }

    private static String getSimOperator(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = tm.getSimOperator();
            if (!TextUtils.isEmpty(operator)) {
                return operator;
            }
        } catch (Exception e) {
        }
        // Returned when the operator is empty or the telephony lookup throws.
        return "0";
    }

    /**
     * systemver is the numeric SDK level, not the release name; null is returned if any put
     * throws.
     */
    public static String getSocketHeader() {
        JSONObject header = new JSONObject();
        try {
            MyApplication context = MyApplication.instance;

            header.put("gaid", DeviceInfo.getGaid(context));
            header.put("cvc", DeviceInfo.getCvc(context));
            header.put("device", Build.MODEL);
            header.put("simcode", getSimOperator(context));
            header.put("network", DeviceInfo.getNetwork(context));
            header.put("lang", Locale.getDefault().toString());
            header.put("platform", "android");
            header.put("systemver", Build.VERSION.SDK_INT);

            return header.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isFuncSwitchOn(String funcSwitch) {
        return false;
    }

    public static String chinaToUnicode(String str) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char chr1 = str.charAt(i);
            if (CharHelper.isChinese(str.charAt(i))) {
                result.append("\\u" + Integer.toHexString(chr1));
            } else {
                result.append(str.charAt(i));
            }
        }
        return result.toString();
    }

    public static String getLicenceId() {
        String licence = null;
        try {
            // Any exception, including one from a null activity, yields null.
            licence = LicenceHelper.generate(UnityPlayerActivity.sPlayerActivity.getPackageName().getBytes(), 5, 20, null).toString();
        } catch (Exception e) {
        }
        return licence;
    }

    public static String getHttpPowerByHeader() {
        return PowerHelper.getPowerHeader(ContextHolder.get());
    }

    public static String getHttpHeader() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("pf", "android");
        // Falls back to the default locale when the activity reports no language.
        String lang = UnityPlayerActivity.getLanguage();
        if (TextUtils.isEmpty(lang)) {
            lang = Locale.getDefault().toString();
        }
        headers.put("ls", lang);
        headers.put("simcode", DeviceInfo.getSimCode(ContextHolder.get()));
        headers.put("zt", String.valueOf(HeaderHelper.getZoneType(ContextHolder.get())));
        // The header map goes to HeaderHelper.signHeaders, and its string is returned as is.
        return HeaderHelper.signHeaders(ContextHolder.get(), headers);
    }

}
