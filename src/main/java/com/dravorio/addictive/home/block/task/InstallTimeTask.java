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

    public InstallTimeTask(Context context, ResultCallback mCallback) {
        this.context = context;
        this.callback = mCallback;
    }

    @Override
    protected Long doInBackground(Void... voids) {
        return new ServerTimeRequest(context).request();
    }

    @Override
    protected void onPostExecute(Long aLong) {
        if (callback != null) callback.onResult(aLong == null ? -1 : aLong);
    }
}
