/*
 * Two callbacks that set one static flag of the activity and then clear it.
 */
package com.dravorio.addictive.home.block;

import com.dravorio.addictive.home.block.task.ServiceCallbackTask;

/**
 * Holds mLoadingTestConfig while the river config request runs.
 */
final class RiverConfigCallback implements ServiceCallbackTask.Callback {
    @Override
    public void onStart() {
        UnityPlayerActivity.mLoadingTestConfig = true;
    }

    @Override
    public void onComplete() {
        // Cleared on completion whatever the outcome, since the callback receives no success or
        // failure value.
        UnityPlayerActivity.mLoadingTestConfig = false;
    }
}
