/*
 * Returns the locally cached test config and, when it is missing or a forced refresh finds it
 * expired, fetches a new one asynchronously. A successful fetch stores the config, its update time
 * and its expiry in seconds in ConfigStore, and pushes the config JSON to Unity. Callers always
 * get the value read before the fetch, so fetched data shows up only on a later call.
 */
package com.dravorio.addictive.home.block.task;

import android.text.TextUtils;

import com.dravorio.addictive.home.block.MyApplication;
import com.unity3d.player.UnityPlayer;

import h5.ResponseJson;

import q3.AsyncRequest;

import q2.ConfigRequest;

import s2.ConfigStore;

public class QueryConfigTask {
    public static final String KEY_TEST_CONFIG = "tst_cfg";
    public static final String KEY_LAST_TEST_CONFIG_UPDATE_TIME = "lst_tst_cfg_tim";
    public static final String KEY_TEST_CONFIG_EXPIRE_TIME = "tst_cfg_exp_tim";

    /**
     * same as {@link #queryConfig(boolean)} with parameter being <code>false</code>: returns the cached config,
     * fetching it from the server only if none is cached
     */
    public static String getConfig() {
        return queryConfig(false);
    }

    /**
     * read config from cache store, and fetch it from server if none is cached,
     * or if forceUpdate is set and the cached config has expired
     */
    public static String queryConfig(boolean forceUpdate) {
        String config = ConfigStore.getString(MyApplication.instance, KEY_TEST_CONFIG);
        long lastUpdateTime = ConfigStore.getLong(MyApplication.instance, KEY_LAST_TEST_CONFIG_UPDATE_TIME);
        long expireTime = ConfigStore.getLong(MyApplication.instance, KEY_TEST_CONFIG_EXPIRE_TIME);
        if (TextUtils.isEmpty(config) ||
                (forceUpdate && System.currentTimeMillis() - lastUpdateTime > expireTime * 1000)) {
            new AsyncRequest<Void, Void, ResponseJson>() {

                @Override
                protected ResponseJson doInBackground(Void... params) {

                    MyApplication application = MyApplication.instance;
                    // Returning null here makes onPostExecute skip storing anything.
                    if (application == null) {
                        return null;
                    }

                    ConfigRequest configRequest = new ConfigRequest(application);
                    return configRequest.fetch();
                }

                @Override
                protected void onPostExecute(ResponseJson response) {
                    if (MyApplication.instance == null) {
                        return;
                    }
                    if (response == null) {
                        return;
                    }
                    try {
                        int result = response.getInt("result");
                        long expiredSeconds = response.getLong("expired");
                        String group = response.getString("group");
                        ResponseJson config = response.getObject("config");
                        // All three checks must pass before anything is written: a result other
                        // than 1, a null or empty config, or an empty group leaves the previous
                        // cache untouched.
                        if (result == 1 &&
                                config != null && !TextUtils.isEmpty(config.toString()) &&
                                !TextUtils.isEmpty(group)) {
                            ConfigStore.putLong(MyApplication.instance, KEY_TEST_CONFIG_EXPIRE_TIME, expiredSeconds);
                            ConfigStore.putLong(MyApplication.instance, KEY_LAST_TEST_CONFIG_UPDATE_TIME, System.currentTimeMillis());
                            ConfigStore.putString(MyApplication.instance, KEY_TEST_CONFIG, config.toString());
                            // The Unity receiver gets the same JSON text that was just stored.
                            UnityPlayer.UnitySendMessage("GameMaster(Clone)/BridgeChecker", "OnUserGroupUpdate", config.toString());
                        }
                    } catch (Exception e) {
                        // exceptions from response, do nothing
                    }
                }
            }.execute();
        }
        // This is the value read on entry, which is empty on a first run even though a fetch has
        // started.
        return config;
    }

}
