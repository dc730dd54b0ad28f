package com.dravorio.addictive.home.block.task;

import android.content.Context;

import sdk.core.util.common.AsyncJob;

import com.dravorio.addictive.home.block.service.HillConfigRequest;

import ext.json.model.JsonObject;

public class ServiceRequestTask extends AsyncJob<Void, Void, JsonObject> {

    private Context context;
    private boolean silent;

    public ServiceRequestTask(Context context, boolean silent) {
        this.context = context;
        this.silent = silent;
    }

    @Override
    protected JsonObject doInBackground(Void... voids) {
        return new HillConfigRequest(context, silent).request();
    }

    @Override
    protected void onPostExecute(JsonObject r) {

    }
}
