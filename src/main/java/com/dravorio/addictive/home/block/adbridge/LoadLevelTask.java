/*
 * Background task that preloads levels starting at the given id through
 * LevelInfoRequest.preloadLevels. LevelBridge.reqLevelCf passes the first level of the player's
 * 200-level block. onPostExecute only defers to the base class.
 */
package com.dravorio.addictive.home.block.adbridge;

import com.dravorio.addictive.home.block.model.LevelConfig;
import com.dravorio.addictive.home.block.service.LevelInfoRequest;

import adsdk.core.util.task.BackgroundTask;

final class LoadLevelTask extends BackgroundTask<Void, Void, LevelConfig> {
    final int level;

    LoadLevelTask(int level) {
        this.level = level;
    }

    @Override
    protected LevelConfig doInBackground(Void... voids) {
        return new LevelInfoRequest(LevelBridge.getContext()).preloadLevels(String.valueOf(level));
    }

    @Override
    protected void onPostExecute(LevelConfig levelConfig) {
        super.onPostExecute(levelConfig);
    }
}
