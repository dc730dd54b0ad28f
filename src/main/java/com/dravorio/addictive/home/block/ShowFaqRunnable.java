/*
 * Shows the activity's FAQ web view and loads the page for id, built as base URL + "faq/" + id;
 * for example, id 7 loads base + "faq/7".
 */
package com.dravorio.addictive.home.block;

import android.view.View;

import common.lib.network.ServerConfig;

final class ShowFaqRunnable implements Runnable {
    final int id;

    ShowFaqRunnable(int id) {
        this.id = id;
    }

    @Override // java.lang.Runnable
    public void run() {
        UnityPlayerActivity.sPlayerActivity.mFaqView.setVisibility(View.VISIBLE);
        UnityPlayerActivity.sPlayerActivity.mFaqView.loadUrl(ServerConfig.getBaseUrl() + "faq/" + this.id);
    }
}
