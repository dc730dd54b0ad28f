/*
 * Runnable that calls the activity's static queryConfig with true. The stored application is not
 * used.
 */
package com.dravorio.addictive.home.block;

class ConfigQueryRunnable implements Runnable {
    final MyApplication application;

    @Override
    public void run() {
        UnityPlayerActivity.queryConfig(true);
    }

    ConfigQueryRunnable(MyApplication myApplication) {
        this.application = myApplication;
    }
}
