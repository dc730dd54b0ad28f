/*
 * Wraps one call, MgBSS.throttledUpdate(context), as a Runnable for a handler or executor.
 */
package com.yz.base.ptoes;

import android.content.Context;

final class UpdateTask implements Runnable {
    final Context context;

    UpdateTask(Context context){
        this.context = context;
    }

    @Override
    public void run() {
        MgBSS.throttledUpdate(context);
    }
}
