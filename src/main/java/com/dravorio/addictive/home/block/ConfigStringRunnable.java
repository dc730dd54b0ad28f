/*
 * Runnable that calls the activity's static getConfigString with the string "true". The stored
 * application is not used.
 */
package com.dravorio.addictive.home.block;

class ConfigStringRunnable implements Runnable {
    final MyApplication application;

    @Override
    public void run() {
        UnityPlayerActivity.getConfigString("true");
    }

    ConfigStringRunnable(MyApplication myApplication) {
        this.application = myApplication;
    }
}
