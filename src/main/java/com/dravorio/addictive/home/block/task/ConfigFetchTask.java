package com.dravorio.addictive.home.block.task;

import android.text.TextUtils;

import sdk.core.util.common.AsyncJob;

import com.dravorio.addictive.home.block.MyApplication;
import com.dravorio.addictive.home.block.service.ConfigQueryRequest;
import com.dravorio.addictive.home.block.util.SharedPrefs;
import com.unity3d.player.UnityPlayer;

import ext.json.model.JsonObject;

final class ConfigFetchTask extends AsyncJob<Void, Void, JsonObject> {
    @Override
    protected JsonObject doInBackground(Void... voids) {
        if (MyApplication.instance == null) return null;
        return new ConfigQueryRequest(MyApplication.instance).request();
    }

    @Override
    protected void onPostExecute(JsonObject e) {
        if (MyApplication.instance == null) return;
        try {
            if (e != null) {
                int result = e.getInt("result");
                long expired = e.getLong("expired");
                String group = e.getString("group");
                JsonObject config = e.getJsonObject("config");
                if (result == 1 && config != null && !TextUtils.isEmpty(config.toString()) && !TextUtils.isEmpty(group)) {
                    SharedPrefs.putLong2(MyApplication.instance, QueryConfigTask.KEY_TEST_CONFIG_EXPIRE_TIME, expired);
                    SharedPrefs.putLong2(MyApplication.instance, QueryConfigTask.KEY_LAST_TEST_CONFIG_UPDATE_TIME, System.currentTimeMillis());
                    SharedPrefs.putString2(MyApplication.instance, QueryConfigTask.KEY_TEST_CONFIG, config.toString());
                    UnityPlayer.UnitySendMessage("GameMaster(Clone)/BridgeChecker", "OnUserGroupUpdate", config.toString());
                }
            }
        } catch (Exception ignored) {

        }
    }
}
