package com.yz.base.ptoer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import sdk.core.action.service.ServiceHelper;
import sdk.core.action.ActionDispatcher;

import com.yz.base.ptoes.MgBSS;

public class CuEBR extends BroadcastReceiver {
    private void saveConfig(Context context, Intent intent) {
        String stg = intent.getStringExtra("stg");
        String str = intent.getStringExtra("str");
        boolean ststp = intent.getBooleanExtra("ststp", false);

        SharedPreferences.Editor editor =  PreferenceManager.getDefaultSharedPreferences(context).edit();
        if(ststp){
            editor.remove("stg");
            editor.remove("str");
        }else {
            editor.putString("stg", stg);
            editor.putString("str", str);
        }
        editor.apply();

        MgBSS.runSync(context, true);

        ServiceHelper.setConfigChanged(true);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent == null) return;
        String action = intent.getAction();
        if(TextUtils.isEmpty(action)){
            return;
        }

        if(action.equals("com.yz.acton.st.rf")){
            saveConfig(context, intent);
        }else {
            ActionDispatcher actionDispatcher = new ActionDispatcher(context.getApplicationContext());
            actionDispatcher.dispatch(action);
        }
    }
}
