/*
 * Checks the shared rules behind the server request jobs: answer bodies come back as the text
 * served, stored values are refetched only once expired, and answers with a result other than 1 or
 * without data leave stored state and Unity untouched. Tests set a server answer per path with
 * answer, call Unity-facing statics through unity, and idle so background work can finish before
 * counting server.requests.
 */
package com.dravorio.addictive.home.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dravorio.addictive.home.block.adbridge.LevelBridge;
import com.dravorio.addictive.home.block.service.CdKeyVerifyRequest;
import com.dravorio.addictive.home.block.service.LevelInfoRequest;
import com.dravorio.addictive.home.block.util.SharedPrefs;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the server jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RequestRulesTest extends GameServerTestBase {
    /**
     * Answer key for the level-data request, used as written.
     */
    static final String LEVELS = "Y29udC9sZXZjb250";

    /**
     * é, a CJK character and "~" must come back unchanged through request, and a body that is not
     * JSON yields null rather than an exception.
     */
    @Test
    public void bodiesAreUnshiftedAndNonJsonGivesNull() throws Exception {
        answer("cdkey/verify", "{\"msg\":\"h\u00e9 \u4e2d ~\"}");
        assertEquals("h\u00e9 \u4e2d ~", new CdKeyVerifyRequest(activity).request("K").getString("msg"));
        answer("cdkey/verify", "not json");
        assertNull(new CdKeyVerifyRequest(activity).request("K"));
    }

    /**
     * Expiry is in seconds, measured against a millisecond clock. With 3600 s stored and the last
     * update 3000 s ago, the value is still fresh, so it is returned with no request; at 3700 s
     * ago it has expired, so one request goes out.
     */
    @Test
    public void storedValuesAreRefetchedOnlyWhenExpired() throws Exception {
        answer("config/query", "{\"result\":1,\"expired\":3600,\"group\":\"g\",\"config\":{\"c\":2}}");
        SharedPrefs.putString(activity, UnityPlayerActivity.KEY_TEST_CONFIG, "{\"c\":1}");
        SharedPrefs.putLong(activity, UnityPlayerActivity.KEY_TEST_CONFIG_EXPIRE_TIME, 3600);
        SharedPrefs.putLong(activity, UnityPlayerActivity.KEY_LAST_TEST_CONFIG_UPDATE_TIME, System.currentTimeMillis() - 3000 * 1000L);
        assertEquals("{\"c\":1}", unity(UnityPlayerActivity::getConfig));
        assertEquals(0, server.requests.size());
        SharedPrefs.putLong(activity, UnityPlayerActivity.KEY_LAST_TEST_CONFIG_UPDATE_TIME, System.currentTimeMillis() - 3700 * 1000L);
        unity(UnityPlayerActivity::getConfig);
        assertEquals(1, server.requests.size());

        // A level's version id is sent back until it is a year old, then "0".
        SharedPrefs.putString(activity, "lvl_version_id6", "v9");
        SharedPrefs.putLong(activity, "lvl_version_time6", System.currentTimeMillis());
        new LevelInfoRequest(activity).preloadLevels("6");
        // 366 days back is past a year, so the second preload sends "0".
        SharedPrefs.putLong(activity, "lvl_version_time6", System.currentTimeMillis() - 366 * 86400000L);
        new LevelInfoRequest(activity).preloadLevels("6");
        // Request 0 was the config refetch, so the two preloads are entries 1 and 2.
        assertTrue(server.requests.get(1).endsWith("vid=v9&lev=6"));
        assertTrue(server.requests.get(2).endsWith("vid=0&lev=6"));
    }

    /**
     * With result 0 both calls still reach the server, two requests, yet no config or group is
     * stored and Unity is told nothing.
     */
    @Test
    public void resultOtherThanOneChangesNothing() throws Exception {
        answer("config/query", "{\"result\":0,\"expired\":3600,\"group\":\"g\",\"config\":{\"c\":1}}");
        unity(UnityPlayerActivity::getConfig);
        unity(() -> { UnityPlayerActivity.qureyUserGroup(1, 2, 3); return null; });
        idle();
        assertEquals(2, server.requests.size());
        assertEquals("", SharedPrefs.getString(activity, UnityPlayerActivity.KEY_TEST_CONFIG));
        assertEquals("", UnityPlayerActivity.getTestGroup());
        assertTrue(UnityPlayer.messages.isEmpty());
    }

    /**
     * With result 1 but no data nothing is stored: level 8101 stays "", and the home config stays
     * null, so the second getHomeConfig asks again. One level request plus two home-config
     * requests make three.
     */
    @Test
    public void answerWithoutDataIsDropped() throws Exception {
        answer(LEVELS, "{\"result\":1}");
        answer("cont/ulct", "{\"result\":1}");
        unity(() -> { LevelBridge.requestLevelData(8101, 8101); return null; });
        assertEquals("", LevelBridge.getLevelData(8101));
        assertNull(unity(UnityPlayerActivity::getHomeConfig));
        idle();
        assertNull(unity(UnityPlayerActivity::getHomeConfig));
        idle();
        assertEquals(3, server.requests.size());
        assertTrue(UnityPlayer.messages.isEmpty());
    }
}
