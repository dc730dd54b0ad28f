package com.dravorio.addictive.home.block;

import com.dravorio.addictive.home.block.task.InstallTimeTask;

/**
 * A server time above 0 (seconds) becomes serverTimestampInSec; -1 (no answer) changes nothing.
 */
final class TimestampSyncCallback implements InstallTimeTask.ResultCallback {
    @Override
    public void onResult(long result) {
        if (result > 0) {
            UnityPlayerActivity.serverTimestampInSec = result;
        }
    }
}
