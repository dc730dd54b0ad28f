/*
 * Runs TveConfigRequest as a background task and brackets it with a Callback. onStart fires inside
 * doInBackground just before the request, and onComplete fires in onPostExecute afterwards. The
 * JsonData result is never passed to the callback.
 */
package com.dravorio.addictive.home.block.task;

import android.content.Context;

import adsdk.core.util.task.BackgroundTask;

import com.dravorio.addictive.home.block.service.TveConfigRequest;

import shared.kit.json.JsonData;

public class ServiceCallbackTask extends BackgroundTask<Void, Void, JsonData> {

    public interface Callback {
        void onStart();
        void onComplete();
    }

    private Context context;
    private Callback callback;

    public ServiceCallbackTask(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected JsonData doInBackground(Void... voids) {
        if (callback != null) callback.onStart();
        return new TveConfigRequest(context).request();
    }

    @Override
    protected void onPostExecute(JsonData r) {
        // onComplete fires whether r is null or holds data.
        if (callback != null) callback.onComplete();
    }
}
