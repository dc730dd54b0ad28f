package com.yz.base.ptoer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import sdk.core.control.ListenerRegistry;
import sdk.core.control.ActionCallbacks.ActionListener;

public class HeULR extends BroadcastReceiver {
    private void dispatchAction(Context context, Intent intent, String action){
        ActionListener actionListener = ListenerRegistry.getInstance(context.getApplicationContext()).getListener();
        if(actionListener != null){
            actionListener.onAction(action);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        dispatchAction(context, intent, intent.getAction());
    }
}
