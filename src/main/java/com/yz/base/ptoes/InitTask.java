package com.yz.base.ptoes;

import android.content.Context;

import sdk.core.action.service.ServiceHelper;

final class InitTask implements Runnable {
    final Context context;

    InitTask(Context context){
        this.context = context;
    }

    @Override
    public void run() {
        ServiceHelper.init(context);
    }
}
