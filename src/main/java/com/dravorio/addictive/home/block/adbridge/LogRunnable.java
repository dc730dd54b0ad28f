/*
 * Writes a message from Unity to the Android error log under the tag unity_log. It runs on the UI
 * thread.
 */
package com.dravorio.addictive.home.block.adbridge;

import android.util.Log;

final class LogRunnable implements Runnable {

    final String message;
    LogRunnable(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        Log.e("unity_log", message);
    }
}
