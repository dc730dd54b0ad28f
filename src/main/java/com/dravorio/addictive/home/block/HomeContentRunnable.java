/*
 * Runnable that calls getHomeContent on the static activity sPlayerActivity.
 */
package com.dravorio.addictive.home.block;

final class HomeContentRunnable implements Runnable {
    HomeContentRunnable() {
    }

    @Override // java.lang.Runnable
    public void run() {
        UnityPlayerActivity.sPlayerActivity.getHomeContent();
    }
}
