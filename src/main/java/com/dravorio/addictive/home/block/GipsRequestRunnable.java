/*
 * Runnable that calls getGips on the static activity sPlayerActivity.
 */
package com.dravorio.addictive.home.block;

final class GipsRequestRunnable implements Runnable {
    GipsRequestRunnable() {
    }

    @Override // java.lang.Runnable
    public void run() {
        UnityPlayerActivity.sPlayerActivity.getGips();
    }
}
