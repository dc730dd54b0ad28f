/*
 * Runs HillConfigRequest in the background with forceRefresh passed through unchanged.
 * onPostExecute has an empty body, so this task does nothing with the JsonData result.
 */
package com.dravorio.addictive.home.block.task;

import android.content.Context;

import adsdk.core.util.task.BackgroundTask;

import com.dravorio.addictive.home.block.service.HillConfigRequest;

import shared.kit.json.JsonData;

public class ServiceRequestTask extends BackgroundTask<Void, Void, JsonData> {

    private Context context;
    private boolean forceRefresh;

    public ServiceRequestTask(Context context, boolean forceRefresh) {
        this.context = context;
        this.forceRefresh = forceRefresh;
    }

    @Override
    protected JsonData doInBackground(Void... voids) {
        return new HillConfigRequest(context, forceRefresh).request();
    }

    @Override
    protected void onPostExecute(JsonData r) {

    }
}
