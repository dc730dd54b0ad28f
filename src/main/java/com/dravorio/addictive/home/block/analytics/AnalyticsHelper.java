/*
 * Process-wide wrapper around a SelfAnalytics instance that records basic events, screen views and
 * categorized events. Each event is tagged with A/B user groups and a real-time flag. The static
 * maps AB_TEST_MAP, GROUP_MAP and REAL_TIME_MAP feed checkRealTime and updateUserGroup, which
 * derive mRealTimeReport and mUserGroupJson, and sendEvent passes both to the recorder. The static
 * sendEvents and sendRealTimeEvents only use an instance that already exists, so getInstance has
 * to run first.
 */
package com.dravorio.addictive.home.block.analytics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dravorio.addictive.home.block.config.RemoteConfigHelper;
import com.dravorio.addictive.home.block.util.ServerEndpoints;

import lib.base.analytics.EventRecorder;
import lib.base.analytics.SelfAnalytics;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsHelper {
    public static final HashMap<String, Integer> REAL_TIME_MAP;
    public static final HashMap<String, TestGroupInfo> GROUP_MAP;
    public static final HashMap<String, List<Integer>> AB_TEST_MAP;
    public static boolean mRealTimeReport = false;
    public static JSONArray mUserGroupJson = null;
    /**
     * Milliseconds of the last reach event, kept in memory only; it is 0 until the first reach in
     * this process.
     */
    public static long send_reach_analytics_lasttime;
    private static AnalyticsHelper sInstance;
    private Context mContext;
    private SelfAnalytics mSelfAnalytics;
    private EventRecorder mRecorder;

    static {
        // The maps must be created before the two calls below, because both read them; at this
        // point they are empty, so mRealTimeReport starts false and mUserGroupJson null until the
        // methods are called again after the maps are filled.
        GROUP_MAP = new HashMap<String, TestGroupInfo>();
        REAL_TIME_MAP = new HashMap<String, Integer>();
        AB_TEST_MAP = new HashMap<>();
        send_reach_analytics_lasttime = 0;
        mRealTimeReport = AnalyticsHelper.checkRealTime();
        mUserGroupJson = AnalyticsHelper.updateUserGroup();
    }

    private AnalyticsHelper(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context cannot be null");
        }
        // mContext is not set here; getInstance assigns it right after construction.
        mSelfAnalytics = SelfAnalytics.create(context, "YOUR_APP_ID", ServerEndpoints.BASE_URL, null);
        mRecorder = mSelfAnalytics.getRecorder();
        mSelfAnalytics.setDebug(false);
    }

    /**
     * Returns true only when some test's non-empty list contains 1006 and REAL_TIME_MAP holds the
     * value 1 under any key, not necessarily the same test id; the result is also stored in
     * mRealTimeReport.
     */
    public static boolean checkRealTime() {
        if (AnalyticsHelper.AB_TEST_MAP.size() > 0) {
            Iterator<Map.Entry<String, List<Integer>>> it = AnalyticsHelper.AB_TEST_MAP.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, List<Integer>> next = it.next();
                List<Integer> values = next.getValue();
                if (values == null) {
                    continue;
                }
                if (values.size() <= 0) {
                    continue;
                }
                if (values.contains(1006) && REAL_TIME_MAP.containsValue(1)) {
                    AnalyticsHelper.mRealTimeReport = true;
                    return AnalyticsHelper.mRealTimeReport;
                }
            }
        }
        AnalyticsHelper.mRealTimeReport = false;
        return false;
    }

    public static AnalyticsHelper getInstance(Context context) {
        // The lock is SelfAnalytics.class; only the first caller's context is used, and a null
        // context on that first call makes the constructor throw.
        synchronized (SelfAnalytics.class) {
            if (sInstance == null) {
                sInstance = new AnalyticsHelper(context);
                sInstance.mContext = context.getApplicationContext();
            }
            return sInstance;
        }
    }

    /**
     * Returns the stored group only when the test's list is non-empty, contains 1006 and GROUP_MAP
     * has a non-null entry for the id; every other case returns null.
     */
    public static String getTestUserGroup(String testId) {
        if (TextUtils.isEmpty(testId)) {
            return null;
        }
        if (AnalyticsHelper.AB_TEST_MAP.size() > 0 && AnalyticsHelper.AB_TEST_MAP.containsKey(testId)) {
            List<Integer> values = AnalyticsHelper.AB_TEST_MAP.get(testId);
            if (values != null) {
                if (values.size() <= 0) {
                    return null;
                }
                if (values.contains(1006) && GROUP_MAP.containsKey(testId)) {
                    TestGroupInfo groupInfo = GROUP_MAP.get(testId);
                    if (groupInfo != null) {
                        return groupInfo.group;
                    }
                    return null;
                }
            }
        }
        return null;
    }

    public static boolean isSameDay(long timeMillis1, long timeMillis2) {
        try {
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime(new Date(timeMillis1));
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTime(new Date(timeMillis2));
            // Compares calendar days in the default time zone.
            return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                    && calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR);
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean mustSendActiveAnalytic() {
        long currentTime = System.currentTimeMillis();
        long lastTime = AnalyticsHelper.send_reach_analytics_lasttime;
        // True after more than 600000 ms (ten minutes) or across a day boundary; for example, a
        // last send at 23:58 and a current time of 00:01 is only three minutes apart but falls on
        // a new day, so it returns true. With lastTime 0 it is always true.
        if ((currentTime - lastTime) > 600000 || !isSameDay(currentTime, lastTime)) {
            return true;
        }
        return false;
    }

    public static void sendEvents(String eventCategory, String eventAction, String label) {
        AnalyticsHelper instance = sInstance;
        if (instance != null) {
            instance.sendEvent(eventCategory, eventAction, label);
        }
    }

    /**
     * Unlike sendEvents, this creates the instance on demand, and it swallows any failure.
     */
    public static void sendNotificationShowAnalytics(Context context, String eventAction, String label) {
        if (context == null) {
            return;
        }
        try {
            getInstance(context).sendEvent("notification_show", eventAction, label);
        } catch (Exception ignored) {
        }
    }

    public static void sendRealTimeEvents(String eventCategory, String eventAction, String label) {
        AnalyticsHelper instance = sInstance;
        if (instance != null) {
            instance.sendEvent(eventCategory, eventAction, label, true);
        }
    }

    /**
     * Builds one {testid, group, realtime} object per non-null GROUP_MAP value; a put failure
     * still adds the partly filled object, and an empty result stores and returns null.
     */
    public static JSONArray updateUserGroup() {
        if (AnalyticsHelper.GROUP_MAP.size() > 0) {
            JSONArray arr = new JSONArray();
            for (Map.Entry<String, TestGroupInfo> e : AnalyticsHelper.GROUP_MAP.entrySet()) {
                JSONObject obj = new JSONObject();
                TestGroupInfo groupInfo = e.getValue();
                if (groupInfo != null) {
                    try {
                        obj.put("testid", e.getKey());
                        obj.put("group", groupInfo.group);
                        obj.put("realtime", groupInfo.realtime);
                    } catch (JSONException ignored) {
                    }
                    arr.put(obj);
                }
            }
            if (arr.length() > 0) {
                mUserGroupJson = arr;
                return mUserGroupJson;
            }
        }
        mUserGroupJson = null;
        return null;
    }

    public void init() {
        if (mSelfAnalytics == null) {
            return;
        }
        // The recorder is created in the constructor, but SelfAnalytics is only started here.
        mSelfAnalytics.start();
    }

    public void sendAdwCheckRequestExitLog(String exitType) {
        // All three adw_check senders are gated by the same remote switch and always request
        // real-time delivery.
        if (!RemoteConfigHelper.isADWCheckLogEnable()) {
            return;
        }
        try {
            sendEvent("adw_check", "request_exit", exitType, true);
        } catch (Exception ignored) {
        }
    }

    public void sendAdwCheckRequestLog(String source) {
        if (!RemoteConfigHelper.isADWCheckLogEnable()) {
            return;
        }
        try {
            sendEvent("adw_check", "request", source, true);
        } catch (Exception ignored) {
        }
    }

    public void sendAdwCheckResponseLog(String state, String source) {
        if (!RemoteConfigHelper.isADWCheckLogEnable()) {
            return;
        }
        try {
            sendEvent("adw_check", state, source, true);
        } catch (Exception ignored) {
        }
    }

    public void sendBasicAnalytics(String eventName) {
        if (mRecorder == null) {
            return;
        }
        mRecorder.recordBasic(eventName);
    }

    public void sendEvent(String eventCategory, String eventAction, String eventLabel) {
        sendEvent(eventCategory, eventAction, eventLabel, false);
        // The three-argument form defers to the real-time flag alone and also writes each event to
        // the error log.
        Log.e("unity_log", eventCategory + "   " + eventAction + "   " + eventLabel);
    }

    public void sendEvent(String eventCategory, String eventAction, String eventLabel, boolean realTime) {
        if (mRecorder == null) {
            return;
        }
        // User groups are pushed on every event, so a later updateUserGroup takes effect on the
        // next send.
        mSelfAnalytics.setUserGroups(AnalyticsHelper.mUserGroupJson);
        mRecorder.recordEvent(eventCategory, eventAction, eventLabel, AnalyticsHelper.mRealTimeReport || realTime);
    }

    public void sendLoginAnalytics() {
        // Reach is recorded before login when it is due; sendReachAnalytics then moves the
        // timestamp forward.
        if (AnalyticsHelper.mustSendActiveAnalytic()) {
            sendReachAnalytics();
        }
        sendBasicAnalytics("login");
    }

    public void sendReachAnalytics() {
        sendBasicAnalytics("reach");
        AnalyticsHelper.send_reach_analytics_lasttime = System.currentTimeMillis();
    }

    public void sendView(String screenName) {
        if (mRecorder == null) {
            return;
        }
        mRecorder.recordView(screenName);
    }
}
