/*
 * Fetches a time value through ServerTimeRequest in the task's background hook and hands it to
 * ResultCallback in the post-execute hook, giving -1 when the request yields null.
 */
package com.dravorio.addictive.home.block.task;

import android.content.Context;

import adsdk.core.util.task.BackgroundTask;

import com.dravorio.addictive.home.block.service.ServerTimeRequest;

public class InstallTimeTask extends BackgroundTask<Void, Void, Long> {


    private ResultCallback callback;
    private Context context;

    public interface ResultCallback {
        void onResult(long result);
    }

    public InstallTimeTask(Context context, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected Long doInBackground(Void... voids) {
        return new ServerTimeRequest(context).request();
    }

    @Override
    protected void onPostExecute(Long serverTime) {
        // Null becomes -1 so the primitive long callback never unboxes null; a null callback means
        // the result goes nowhere.
        if (callback != null) callback.onResult(serverTime == null ? -1 : serverTime);
    }
}
