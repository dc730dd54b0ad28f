/*
 * Fetches per-level configuration, caches each level under its level id and can notify the Unity
 * game when new data arrives. buildRequest parses the level id into the shared levelId field and
 * sends the last known version id, or "0" when it is over a year old. fromResponse reads that same
 * field for its analytics event and preference keys, so it must follow buildRequest of the same
 * request. Arguments are the level id and a flag; "1" sends OnLevelInfoUpdate to Unity. The three
 * public helpers wrap load and request for one level or a range.
 */
package com.dravorio.addictive.home.block.service;

import android.content.Context;
import android.text.TextUtils;

import com.dravorio.addictive.home.block.analytics.AnalyticsHelper;
import com.dravorio.addictive.home.block.model.LevelConfig;
import com.dravorio.addictive.home.block.util.SharedPrefs;
import com.unity3d.player.UnityPlayer;

import common.lib.network.BaseRequest;
import common.lib.network.RequestFactory;
import common.lib.network.ServerConfig;
import common.lib.util.codec.Base64Util;
import common.lib.util.codec.ShiftCodec;
import shared.kit.cache.CacheEntry;
import shared.kit.cache.CacheStore;
import shared.kit.http.client.HttpTask;
import shared.kit.http.client.RequestBuilder;
import shared.kit.http.client.ResponseConverter;
import shared.kit.json.JsonData;

/**
 * require levels info.
 */
public class LevelInfoRequest extends BaseRequest<LevelConfig> {
    /**
     * Kept Base64-encoded and decoded when the class loads.
     */
    public static final String levelPath =
            Base64Util.decode("Y29udC9sZXZjb250", "utf8");
    /**
     * State shared between buildRequest and fromResponse; requests on one instance that overlap
     * can overwrite each other's value.
     */
    private int levelId = 1;

    /**
     * build request.
     */
    public LevelInfoRequest(Context context) {
        super(context, levelPath);
    }

    @Override
    protected LevelConfig fromCache(CacheEntry cacheData, String tag,
                                    String... args) {
        // Returns the LevelConfig stored by fromResponse under the level id.
        return cacheData.getAs(LevelConfig.class);
    }

    @Override
    protected LevelConfig fromResponse(HttpTask response, String tag,
                                    String... args) {
        try {
            if (response == null || response.getResult() == null) {
                return null;
            }

            String body = (String) response.getResult();

            if (!TextUtils.isEmpty(body)) {
                String s = ShiftCodec.shift(body, -15);
                JsonData packData = new JsonData(s);
                JsonData data = packData.getObject("data");

                // A reply without a "data" object gives null and stores nothing.
                if (data == null) return null;
                String vid = data.getString("vid");

                // An empty version id is treated as no new data: no prefs, cache or Unity update,
                // and null is returned.
                if (!TextUtils.isEmpty(vid)) {
                    AnalyticsHelper.sendEvents("NLevelSegment",
                            String.valueOf(levelId), "android_received_data");

                    // Keys carry the level number, for example level 12 writes "lvl_version_id12",
                    // so each level keeps its own version.
                    SharedPrefs.putString(context, "lvl_version_id"
                            + levelId, vid);
                    // The latest received version id, read by LevelBridge.isTestLevel.
                    SharedPrefs.putString(context, "lvl_version_id", vid);
                    // This timestamp is what buildRequest compares against the one-year limit.
                    SharedPrefs.putLong(context, "lvl_version_time"
                            + levelId, System.currentTimeMillis());

                    LevelConfig cachedConfig = new LevelConfig();
                    cachedConfig.parse(data.toString());
                    // Cached for one year (31536000000 ms), keyed by the level id string from
                    // args[0].
                    CacheStore.put("temp", 31536000000L, cachedConfig, tag, args[0]);

                    // Needs a second argument; with only one, args[1] throws, is caught and gives
                    // null, after the prefs and cache were already written.
                    if (args[1].equalsIgnoreCase("1")) {
                        UnityPlayer.UnitySendMessage("GameMaster(Clone)", "OnLevelInfoUpdate",
                                String.valueOf(levelId));
                    }

                    return cachedConfig;
                }
            }

        } catch (Exception e) {
            // not needed;
        }

        return null;
    }

    @Override
    protected HttpTask buildRequest(String tag, String url,
                             String... args) {
        try {
            // A missing or non-numeric id falls back to level 1.
            levelId  = Integer.parseInt(args[0]);
        } catch (Exception e) {
            levelId = 1;
        }

        AnalyticsHelper.sendEvents("NLevelSegment",
                String.valueOf(levelId), "android_query_data");

        String baseUrl = ServerConfig.getBaseUrl();
        RequestBuilder builder = RequestFactory.newBaseBuilder(context, baseUrl);
        builder.setConverter(new ResponseConverter());
        builder.addHeader(Base64Util.decode("WC1Qb3dlci1CeQ==", "utf8"), DeviceInfo.buildDeviceInfo(context));

        String versionId = SharedPrefs.getString(context, "lvl_version_id" + levelId);
        long versionTime = SharedPrefs.getLong(context, "lvl_version_time" + levelId);
        // Example: a version stored 400 days ago is past 365 days, so "0" is sent instead of the
        // stored id. A level never fetched has no stored time; if getLong returns 0 there, the
        // difference is far over a year and "0" is sent.
        boolean isExpired = System.currentTimeMillis() - versionTime > 31536000000L;

        if (isExpired) versionId = "0";

        builder.url(url);
        builder.addParam("vid", versionId);
        builder.addParam("lev", levelId);

        return builder.build();
    }

    /**
     * The cached config of a level, null when none; sends no request.
     */
    public LevelConfig getLevel(String levelId) {
        // Reads only the cache through the base class load; with no entry the result is null.
        return load(levelId);
    }

    /**
     * Fetches and caches one level without telling Unity.
     */
    public LevelConfig preloadLevels(String level) {
        // Flag "0" stores the level but sends no Unity message.
        return request(level, "0");
    }

    /**
     * Fetches each level from start to end (inclusive), telling Unity of each; returns the last.
     */
    public LevelConfig requestLevels(String start, String end) {
        LevelConfig last = null;
        // Both bounds are parsed as ints and end is parsed again each pass; start "3" and end "5"
        // make three requests, 3, 4 and 5. If start is greater than end, no request is made and
        // null is returned; non-numeric bounds throw NumberFormatException.
        for (int level = Integer.parseInt(start); level <= Integer.parseInt(end); level++) {
            last = request(String.valueOf(level), "1");
        }
        return last;
    }
}
