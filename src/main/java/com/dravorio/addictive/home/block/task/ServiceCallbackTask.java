package com.dravorio.addictive.home.block.task;

import android.content.Context;

import sdk.core.util.common.AsyncJob;

import com.dravorio.addictive.home.block.service.TveConfigRequest;

import ext.json.model.JsonObject;

public class ServiceCallbackTask extends AsyncJob<Void, Void, JsonObject> {

    public interface Callback {
        void onStart();
        void onComplete();
    }

    private Context context;
    private Callback callback;

    public ServiceCallbackTask(Context mContext, Callback callback) {
        this.context = mContext;
        this.callback = callback;
    }

    @Override
    protected JsonObject doInBackground(Void... voids) {
        if (callback != null) callback.onStart();
        return new TveConfigRequest(context).request();
    }

    @Override
    protected void onPostExecute(JsonObject r) {
        if (callback != null) callback.onComplete();
    }
}
