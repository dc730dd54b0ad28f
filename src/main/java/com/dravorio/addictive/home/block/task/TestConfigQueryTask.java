/*
 * Fetches the test config with a request, then reads the answer. When the answer has result 1, a
 * non-empty group and a non-empty config object, the task stores the expiry, the current time and
 * the config text in SharedPrefs. It then sends the config text to Unity's BridgeChecker as
 * OnUserGroupUpdate. Any exception while reading the answer is swallowed, so a bad answer leaves
 * the stored config unchanged. Both steps do nothing while MyApplication.instance is null.
 */
package com.dravorio.addictive.home.block.task;

import android.text.TextUtils;

import adsdk.core.util.task.BackgroundTask;

import com.dravorio.addictive.home.block.MyApplication;
import com.dravorio.addictive.home.block.UnityPlayerActivity;
import com.dravorio.addictive.home.block.service.ConfigQueryRequest;
import com.dravorio.addictive.home.block.util.SharedPrefs;
import com.unity3d.player.UnityPlayer;

import shared.kit.json.JsonData;

public final class TestConfigQueryTask extends BackgroundTask<Void, Void, JsonData> {
    @Override
    protected JsonData doInBackground(Void... voids) {
        if (MyApplication.instance == null) return null;
        return new ConfigQueryRequest(MyApplication.instance).request();
    }

    @Override
    protected void onPostExecute(JsonData json) {
        if (MyApplication.instance == null) return;
        try {
            if (json != null) {
                int result = json.getInt("result");
                long expired = json.getLong("expired");
                String group = json.getString("group");
                JsonData config = json.getObject("config");
                if (result == 1 && config != null && !TextUtils.isEmpty(config.toString()) && !TextUtils.isEmpty(group)) {
                    SharedPrefs.putLong(MyApplication.instance, UnityPlayerActivity.KEY_TEST_CONFIG_EXPIRE_TIME, expired);
                    // Stamps the local time of this save in milliseconds, kept apart from the
                    // server's expiry value.
                    SharedPrefs.putLong(MyApplication.instance, UnityPlayerActivity.KEY_LAST_TEST_CONFIG_UPDATE_TIME, System.currentTimeMillis());
                    SharedPrefs.putString(MyApplication.instance, UnityPlayerActivity.KEY_TEST_CONFIG, config.toString());
                    UnityPlayer.UnitySendMessage("GameMaster(Clone)/BridgeChecker", "OnUserGroupUpdate", config.toString());
                }
            }
        } catch (Exception ignored) {

        }
    }
}
