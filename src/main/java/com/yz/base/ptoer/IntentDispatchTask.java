package com.yz.base.ptoer;

import android.content.Context;
import android.content.Intent;

import sdk.core.action.service.ServiceHelper;

class IntentDispatchTask implements Runnable {

    final Context context;
    final Intent intent;
    final HRAR receiver;

    IntentDispatchTask(HRAR receiver, Context context, Intent intent){
        this.receiver = receiver;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void run() {
        ServiceHelper.handleIntent(context, intent);
    }
}
