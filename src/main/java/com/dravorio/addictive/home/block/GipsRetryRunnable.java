/*
 * Runnable that calls getGips on the static sPlayerActivity.
 */
package com.dravorio.addictive.home.block;

final class GipsRetryRunnable implements Runnable {
    GipsRetryRunnable() {
    }

    @Override // java.lang.Runnable
    public void run() {
        UnityPlayerActivity.sPlayerActivity.getGips();
    }
}
