/*
 * Answers the cache interceptor's network check by asking the application-wide ConnectivityManager
 * for the active network.
 */
package com.dravorio.addictive.home.block;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dravorio.addictive.home.block.api.interceptor.CacheInterceptorBuilder;

final class NetworkAvailabilityChecker implements CacheInterceptorBuilder.NetworkChecker {
    NetworkAvailabilityChecker() {
    }

    @Override
    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) MyApplication.instance.getSystemService("connectivity")).getActiveNetworkInfo();
        // No active network gives null and so false. Otherwise the result is whether that network
        // reports itself available.
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
    }
}
