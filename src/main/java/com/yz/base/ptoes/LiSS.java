package com.yz.base.ptoes;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import sdk.core.action.Dispatcher;
import sdk.core.action.Request;
import sdk.core.action.ListenerEntry;
import sdk.core.action.RequestRouter;

import java.util.List;

public class LiSS extends IntentService {
    public static void notifyListeners(Context context, String action){
        Request request = new Request(action);
        Handler handler = new Handler(Looper.getMainLooper());
        List<ListenerEntry> listenerEntries = RequestRouter.getInstance(context.getApplicationContext()).getEntries(request);
        if(listenerEntries != null) {
            for (ListenerEntry entry : listenerEntries) {
                Dispatcher dispatcher = entry.getDispatcher();
                if (dispatcher != null) {
                    handler.post(new DispatchTask(dispatcher, entry, request));
                }
            }
        }
    }

    public LiSS() {
        super(LiSS.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if(intent == null){
            return;
        }

        String action = intent.getStringExtra("extra_action");
        notifyListeners(this, action);
    }
}
