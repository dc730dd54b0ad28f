/*
 * Completion listener for a Remote Config fetch. It activates the fetched values only when the
 * fetch succeeded and the owner asked for activation.
 */
package com.dravorio.addictive.home.block.util;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class RemoteConfigFetchListener implements OnCompleteListener<Void> {
    final RemoteConfigManager owner;
    final boolean activateAfterFetch;

    RemoteConfigFetchListener(RemoteConfigManager owner, boolean activateAfterFetch) {
        this.owner = owner;
        this.activateAfterFetch = activateAfterFetch;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            // When activateAfterFetch is false or the fetch failed, the values stay unactivated
            // until RemoteConfigManager.activate is called.
            if (activateAfterFetch) {
                owner.remoteConfig.activateFetched();
            }
        }
    }
}
