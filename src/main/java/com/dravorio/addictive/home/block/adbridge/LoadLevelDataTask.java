/*
 * Background task that asks LevelInfoRequest for the levels from levelStart to levelEnd, passed as
 * strings. This class does not use the LevelConfig that comes back, so the request is made only
 * for its effects.
 */
package com.dravorio.addictive.home.block.adbridge;

import com.dravorio.addictive.home.block.model.LevelConfig;
import com.dravorio.addictive.home.block.service.LevelInfoRequest;

import adsdk.core.util.task.BackgroundTask;

final class LoadLevelDataTask extends BackgroundTask<Void, Void, LevelConfig> {
    final int levelStart;
    final int levelEnd;

    LoadLevelDataTask(int levelStart, int levelEnd) {
        this.levelStart = levelStart;
        this.levelEnd = levelEnd;
    }

    @Override
    protected LevelConfig doInBackground(Void... voids) {
        return new LevelInfoRequest(LevelBridge.getContext()).requestLevels(String.valueOf(levelStart), String.valueOf(levelEnd));
    }
}
