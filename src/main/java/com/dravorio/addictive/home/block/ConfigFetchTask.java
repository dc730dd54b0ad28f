/*
 * Fetches cached config content on a background thread through ConfigCacheRequest. On completion
 * it parses the content as JSON and stores the "config" object's text in the activity's
 * mConfigString when "result" is 1. A null result leaves both activity fields as they were.
 */
package com.dravorio.addictive.home.block;

import android.text.TextUtils;

import adsdk.core.util.task.BackgroundTask;
import com.dravorio.addictive.home.block.model.CachedConfig;
import com.dravorio.addictive.home.block.service.ConfigCacheRequest;

import shared.kit.json.JsonDataException;
import shared.kit.json.JsonData;

class ConfigFetchTask extends BackgroundTask<Void, Void, CachedConfig> {
    final UnityPlayerActivity activity;

    ConfigFetchTask(UnityPlayerActivity unityPlayerActivity) {
        this.activity = unityPlayerActivity;
    }

    @Override // adsdk.core.util.task.BackgroundTask
    protected CachedConfig doInBackground(Void... params) {
        return new ConfigCacheRequest(this.activity).request();
    }

    @Override // adsdk.core.util.task.BackgroundTask
    protected void onPostExecute(CachedConfig cachedConfig) {
        super.onPostExecute(cachedConfig);
        if (cachedConfig != null) {
            try {
                // Empty content returns before mLoadingConfig is touched, so the loading flag
                // keeps its old value.
                if (TextUtils.isEmpty(cachedConfig.getContent())) {
                    return;
                }
                JsonData json = new JsonData(cachedConfig.getContent());
                // The flag is cleared once the content parses, even if "result" turns out not to
                // be 1 or a later key is missing.
                this.activity.mLoadingConfig = false;
                // Any other result keeps the previous mConfigString.
                if (json.getInt("result") == 1) {
                    json.getLong("expired");
                    this.activity.mConfigString = json.getObject("config").toString();
                }
            } catch (JsonDataException e) {
                e.printStackTrace();
            }
        }
    }
}
