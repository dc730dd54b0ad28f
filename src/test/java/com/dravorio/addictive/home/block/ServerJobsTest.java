/*
 * Runs each server request job through the static Unity calls it, answering from the test server,
 * and checks what is stored, what the next call returns and what Unity is told. A typical test
 * sets an answer, makes a first call that returns nothing yet or an older value, idles so the
 * background request finishes, then calls again. Counting server.requests shows when a value is
 * served from storage instead of fetched.
 */
package com.dravorio.addictive.home.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dravorio.addictive.home.block.adbridge.LevelBridge;
import com.dravorio.addictive.home.block.service.HintErrorReportRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server request jobs, each from its Unity-called static, with the server stand-in answering. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest extends GameServerTestBase {
    /**
     * Answer key for the config-string request, used as written.
     */
    static final String GIPS = "Y29uZmlnL2dpcHM=";
    /**
     * Prefix of the Unity object and method that the bridge messages go to.
     */
    static final String BRIDGE = "GameMaster(Clone)/BridgeChecker.";

    /**
     * The first call has nothing yet and returns null while fetching. After the in-memory copy is
     * cleared, the call serves the stored v1 and fetches v2. "true" forces a third request, but
     * its result 0 answer is not kept, so v2 remains.
     */
    @Test
    public void configStringIsFetchedCachedAndRefetched() throws Exception {
        answer(GIPS, "{\"result\":1,\"expired\":60,\"config\":{\"v\":1}}");
        assertNull(unity(() -> UnityPlayerActivity.getConfigString("false")));
        idle();
        assertEquals("{\"v\":1}", unity(() -> UnityPlayerActivity.getConfigString("false")));

        answer(GIPS, "{\"result\":1,\"expired\":60,\"config\":{\"v\":2}}");
        activity.mConfigString = null;
        assertEquals("{\"v\":1}", unity(() -> UnityPlayerActivity.getConfigString("false")));
        idle();
        assertEquals("{\"v\":2}", unity(() -> UnityPlayerActivity.getConfigString("false")));

        answer(GIPS, "{\"result\":0,\"expired\":60,\"config\":{\"v\":3}}");
        unity(() -> UnityPlayerActivity.getConfigString("true"));
        idle();
        assertEquals(3, server.requests.size());
        assertEquals("{\"v\":2}", unity(() -> UnityPlayerActivity.getConfigString("false")));
    }

    /**
     * The first call returns null and fetches; once the answer lands Unity is told, and later
     * calls return the held value with no second request.
     */
    @Test
    public void homeConfigArrivesOnceAndIsHeld() throws Exception {
        answer("cont/ulct", "{\"data\":{\"h\":1}}");
        assertNull(unity(UnityPlayerActivity::getHomeConfig));
        idle();
        assertTrue(told(BRIDGE + "OnHomeConfigRefresh({\"h\":1})"));
        assertEquals("{\"h\":1}", unity(UnityPlayerActivity::getHomeConfig));
        assertEquals(1, server.requests.size());
    }

    /**
     * The test config follows the same pattern: "" first, then the stored answer with no new
     * request, while queryConfig(true) asks again though 3600 s have not passed.
     */
    @Test
    public void testConfigIsQueriedStoredAndForced() throws Exception {
        answer("config/query", "{\"result\":1,\"expired\":3600,\"group\":\"g\",\"config\":{\"c\":1}}");
        assertEquals("", unity(UnityPlayerActivity::getConfig));
        idle();
        assertTrue(told(BRIDGE + "OnUserGroupUpdate({\"c\":1})"));
        assertEquals("{\"c\":1}", unity(UnityPlayerActivity::getConfig));
        assertEquals(1, server.requests.size());
        unity(() -> UnityPlayerActivity.queryConfig(true));
        assertEquals(2, server.requests.size());
    }

    @Test
    public void userGroupQueryStoresTheGroup() throws Exception {
        answer("config/query", "{\"result\":1,\"expired\":3600,\"group\":\"g7\",\"config\":{}}");
        unity(() -> { UnityPlayerActivity.qureyUserGroup(1, 2, 3); return null; });
        idle();
        assertEquals("g7", UnityPlayerActivity.getTestGroup());
    }

    /**
     * The first fetch turns hill on. With 3600 s left, a false call does not fetch, so the new
     * hill 0 is unseen until true forces a fetch: two requests in all.
     */
    @Test
    public void hillFollowsTheAnswerAndItsExpiry() throws Exception {
        answer("cfg/foo", "{\"expired\":3600,\"config\":{\"hill\":1}}");
        unity(() -> { UnityPlayerActivity.CheckHillTask(false); return null; });
        idle();
        assertTrue(UnityPlayerActivity.isHill());
        answer("cfg/foo", "{\"expired\":3600,\"config\":{\"hill\":0}}");
        unity(() -> { UnityPlayerActivity.CheckHillTask(false); return null; });
        assertTrue(UnityPlayerActivity.isHill());
        unity(() -> { UnityPlayerActivity.CheckHillTask(true); return null; });
        idle();
        assertFalse(UnityPlayerActivity.isHill());
        assertEquals(2, server.requests.size());
    }

    /**
     * getActCfg starts the fetch; afterwards the river call returns the stored config without a
     * new request and the loading flag is cleared.
     */
    @Test
    public void riverConfigIsStored() throws Exception {
        answer("cfg/tve", "{\"expired\":3600,\"config\":{\"r\":1}}");
        assertEquals("", unity(UnityPlayerActivity::getActCfg));
        idle();
        assertEquals("{\"r\":1}", unity(() -> UnityPlayerActivity.CheckRiverTask(false)));
        assertFalse(UnityPlayerActivity.mLoadingTestConfig);
        assertEquals(1, server.requests.size());
    }

    /**
     * A 404 keeps the last server time rather than clearing it.
     */
    @Test
    public void timestampFollowsTheServer() throws Exception {
        answer("time", "{\"ts\":1700000000}");
        unity(() -> { UnityPlayerActivity.syncTimestamp(); return null; });
        idle();
        assertEquals(1700000000L, UnityPlayerActivity.serverTimestampInSec);
        answer("time", null);
        unity(() -> { UnityPlayerActivity.syncTimestamp(); return null; });
        idle();
        assertEquals(1700000000L, UnityPlayerActivity.serverTimestampInSec);
    }

    /**
     * The answer JSON is passed to Unity as is, the code goes out as "cdkey=ABC", and a 404
     * becomes the error callback.
     */
    @Test
    public void giftCodeAnswerOrError() throws Exception {
        String start = "GameMaster(Clone)/ApplicationStart.";
        answer("cdkey/verify", "{\"result\":1,\"coins\":50}");
        unity(() -> { UnityPlayerActivity.verifyGiftCode("ABC"); return null; });
        idle();
        assertTrue(told(start + "OnGiftCodeVerificationCallback({\"result\":1,\"coins\":50})"));
        assertTrue(server.requests.get(0).endsWith("cdkey=ABC"));
        answer("cdkey/verify", null);
        unity(() -> { UnityPlayerActivity.verifyGiftCode("ABC"); return null; });
        idle();
        assertTrue(told(start + "OnGiftCodeVerificationError()"));
    }

    /**
     * Levels 3 and 4 take one request and one Unity message each, and their data is stored per
     * level; an unknown level reads "". reqLevelCf asks for level 1 as the third request without
     * telling Unity. With start_level 10, interval 5 and remainder 0, level 15 is replaced, 16 is
     * off the interval and 5 is before the start.
     */
    @Test
    public void levelsAreFetchedStoredAndRead() throws Exception {
        answer("Y29udC9sZXZjb250", "{\"data\":{\"vid\":\"t7\",\"grid\":\"ab\"}}");
        unity(() -> { LevelBridge.requestLevelData(3, 4); return null; });
        idle();
        assertTrue(told("GameMaster(Clone).OnLevelInfoUpdate(3)"));
        assertTrue(told("GameMaster(Clone).OnLevelInfoUpdate(4)"));
        assertEquals("{\"vid\":\"t7\",\"grid\":\"ab\"}", LevelBridge.getLevelData(4));
        assertEquals("", LevelBridge.getLevelData(9999));
        assertTrue(LevelBridge.isTestLevel());

        unity(() -> { LevelBridge.reqLevelCf(); return null; });
        assertTrue(server.requests.get(2).contains("lev=1"));
        assertFalse(told("GameMaster(Clone).OnLevelInfoUpdate(1)"));

        activity.mConfigString = "{\"level_replace\":{\"enable\":1,\"start_level\":10,\"interval\":5,\"remainder\":0}}";
        assertTrue(LevelBridge.isReplaceLevel(15));
        assertFalse(LevelBridge.isReplaceLevel(16));
        assertFalse(LevelBridge.isReplaceLevel(5));
    }

    /**
     * The request returns the parsed answer directly and sends its three arguments as level, hint
     * and error.
     */
    @Test
    public void hintErrorReportReturnsTheAnswer() throws Exception {
        answer("config/fixed/query", "{\"result\":1,\"hint\":\"h2\"}");
        assertEquals("h2", new HintErrorReportRequest(activity).request("5", "2", "e").getString("hint"));
        assertTrue(server.requests.get(0).endsWith("level=5&hint=2&error=e"));
    }
}
