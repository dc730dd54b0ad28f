package com.yz.base.ptoes;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import sdk.core.control.SyncManager;
import common.lib.util.device.SyncStore;
import common.lib.util.device.ProcessNameUtil;
import sdk.core.action.task.TaskRunner;

import java.util.concurrent.Executors;

public class MgBSS extends IntentService {

    public static void performSync(Context context){
        String pname = ProcessNameUtil.getProcessName(context.getApplicationContext());
        // Only run in the main process
        if (pname != null && pname.contains(":")) {
            return;
        }

        startUpdateTask(context);

        runSync(context, false);

        startReportTask(context);

    }

    public static void runSync(Context context, boolean immediate){
        SyncManager.getInstance().sync(context, immediate);
    }

    public static void throttledUpdate(Context context){
        SyncStore syncStore = SyncStore.getInstance(context);

        long t1 = syncStore.getLastUpdateTime();
        long t2 = System.currentTimeMillis();

        long diff = t2 - t1;
        if(diff > 15 * 60 * 1000){
            TaskRunner.run(context);
            syncStore.setLastUpdateTime(System.currentTimeMillis());
        }
    }

    public static void startUpdateTask(Context context){
        Executors.newCachedThreadPool().execute(new UpdateTask(context));
    }

    public static void startReportTask(Context context){
        Executors.newCachedThreadPool().execute(new InitTask(context));
    }

    public MgBSS() {
        super("Sync");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        performSync(this);
    }
}
