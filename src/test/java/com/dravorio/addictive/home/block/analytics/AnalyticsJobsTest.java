/*
 * Drives the analytics helpers and the game activity under Robolectric, then checks the static
 * event lists of FirebaseAnalytics and EventRecorder and the Remote Config fetch count. setUp
 * empties both event lists and the group map, rebuilds the user group from that empty map, and
 * sets the WL_PAY key and the behaviour-log switch to 0. Each test therefore starts with nothing
 * logged and both switches off. Tests read events by position, so the order of calls inside a test
 * matters.
 */
package com.dravorio.addictive.home.block.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.dravorio.addictive.home.block.MyApplication;
import com.dravorio.addictive.home.block.UnityPlayerActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import lib.base.analytics.EventRecorder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsJobsTest {
    /**
     * Used unchanged as both the Remote Config key and the expected event name.
     */
    private static final String WL_PAY = "d2lsbF9wYXk=";

    @Before
    public void setUp() {
        FirebaseAnalytics.events.clear();
        EventRecorder.events.clear();
        AnalyticsHelper.GROUP_MAP.clear();
        // Rebuilt after the clear so no group left by an earlier test is attached to events.
        AnalyticsHelper.updateUserGroup();
        // setRemote writes Remote Config defaults, and tests flip switches the same way; 0 means
        // off.
        setRemote(WL_PAY, 0);
        setRemote("user_behavior_log_enable", 0);
    }

    /**
     * Reads index size-1, so it throws on an empty list; call it only after a send that should
     * have logged.
     */
    private static FirebaseAnalytics.Event last() {
        return FirebaseAnalytics.events.get(FirebaseAnalytics.events.size() - 1);
    }

    private static void setRemote(String key, Object value) {
        FirebaseRemoteConfig.getInstance().setDefaults(Collections.singletonMap(key, value));
    }

    @Test
    public void launchLogsLoginWithThePackCountAndFetchesRemoteConfig() {
        // Measured against the starting count because the Remote Config instance is shared and may
        // already have fetched.
        int fetches = FirebaseRemoteConfig.getInstance().fetchCount;
        // commit() writes synchronously, so the count is stored before the activity reads it
        // during setup.
        MyApplication.instance.getPreferences().edit().putInt("iap_pack_count", 7).commit();
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        FirebaseAnalytics.Event login = FirebaseAnalytics.events.get(0);
        assertEquals("login", login.name);
        // The pack count goes into the login bundle as a string, so 7 is read back as "7".
        assertEquals("7", login.params.getString("totalCount"));
        assertEquals(fetches + 1, FirebaseRemoteConfig.getInstance().fetchCount);
        // Started: the defaults from res/xml/remote_config_defaults.xml are served.
        assertEquals("0", FirebaseRemoteConfig.getInstance().getString("adw_check_log_enable"));
    }

    @Test
    public void eventsReachTheRecorderWithRealtimeFlagAndUserGroups() {
        // With no group yet, the recorder lines end in "null"; the plain send records false and
        // the real-time send records true.
        AnalyticsHelper.sendEvents("cat", "act", "lbl");
        AnalyticsHelper.sendRealTimeEvents("cat", "act", "lbl");
        TestGroupInfo info = new TestGroupInfo();
        info.group = "B";
        info.realtime = 1;
        AnalyticsHelper.GROUP_MAP.put("t1", info);
        // A null entry sits beside t1, and the JSON expected at index 2 lists only t1.
        AnalyticsHelper.GROUP_MAP.put("t0", null);
        AnalyticsHelper.updateUserGroup();
        AnalyticsHelper.sendEvents("cat", "act", "lbl");
        // With mRealTimeReport set, even a plain sendEvents records true (index 3).
        AnalyticsHelper.mRealTimeReport = true;
        AnalyticsHelper.sendEvents("cat", "act", "lbl");
        // With t1 listing 1006 and REAL_TIME_MAP marking it 1, checkRealTime is true; clearing
        // AB_TEST_MAP alone makes it false.
        AnalyticsHelper.AB_TEST_MAP.put("t1", Collections.singletonList(1006));
        AnalyticsHelper.REAL_TIME_MAP.put("t1", 1);
        assertEquals("B", AnalyticsHelper.getTestUserGroup("t1"));
        assertTrue(AnalyticsHelper.checkRealTime());
        AnalyticsHelper.AB_TEST_MAP.clear();
        // No A/B test lists 1006, so the global real-time flag goes back off.
        assertFalse(AnalyticsHelper.checkRealTime());
        assertEquals("event cat act lbl false null", EventRecorder.events.get(0));
        assertEquals("event cat act lbl true null", EventRecorder.events.get(1));
        assertEquals("event cat act lbl false [{\"testid\":\"t1\",\"group\":\"B\",\"realtime\":1}]",
                EventRecorder.events.get(2));
        assertTrue(EventRecorder.events.get(3).startsWith("event cat act lbl true ["));
    }

    @Test
    public void sendEventFormatsJsonIntoTheBundle() {
        FirebaseAnalyticsHelper.getInstance(MyApplication.instance);
        // "value" is divided by 1000 into a double, so 2500 becomes 2.5; other keys such as item
        // stay strings.
        FirebaseAnalyticsHelper.sendEvent("buy", "{\"value\":2500,\"item\":5}");
        Bundle params = last().params;
        assertEquals(2.5, params.getDouble("value"), 0);
        assertEquals("5", params.getString("item"));
        // A negative value is not scaled: -5 stays the string "-5".
        FirebaseAnalyticsHelper.sendEvent("buy", "{\"value\":-5}");
        assertEquals("-5", last().params.getString("value"));
        // Empty or malformed JSON still logs the event by name, with null params.
        FirebaseAnalyticsHelper.sendEvent("plain", "");
        assertNull(last().params);
        FirebaseAnalyticsHelper.sendEvent("bad", "{not json");
        assertEquals("bad", last().name);
        assertNull(last().params);
        int count = FirebaseAnalytics.events.size();
        // An empty event name logs nothing, so the count is unchanged.
        FirebaseAnalyticsHelper.sendEvent("", "{}");
        assertEquals(count, FirebaseAnalytics.events.size());
    }

    @Test
    public void wlPayIsSentOnceAndOnlyWhenEnabled() {
        setRemote(WL_PAY, 0);
        WlPayAnalytics.sendWlPayOnce(MyApplication.instance);
        assertTrue(FirebaseAnalytics.events.isEmpty());
        // At 1, two calls still log only one event, so the second call is suppressed.
        setRemote(WL_PAY, 1);
        WlPayAnalytics.sendWlPayOnce(MyApplication.instance);
        WlPayAnalytics.sendWlPayOnce(MyApplication.instance);
        assertEquals(1, FirebaseAnalytics.events.size());
        assertEquals(WL_PAY, last().name);
    }

    @Test
    public void userBehaviorLogFollowsRemoteConfig() {
        // The flag is read from Remote Config when called, so raising the default after launch
        // turns it on without a relaunch.
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        assertFalse(UnityPlayerActivity.isUserBehaviorLogEnable());
        setRemote("user_behavior_log_enable", 1);
        assertTrue(UnityPlayerActivity.isUserBehaviorLogEnable());
    }
}
