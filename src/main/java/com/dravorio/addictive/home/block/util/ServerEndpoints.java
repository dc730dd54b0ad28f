/*
 * Holds endpoint, host and path strings as static constants, each produced by decode when the
 * class is initialized. AnalyticsInitializer reads ENDPOINT_1 to 3, 5 to 8, 10, 12 and 16 from
 * here.
 */
package com.dravorio.addictive.home.block.util;

import common.lib.util.codec.Base64Util;

public class ServerEndpoints {

    /**
     * Each constant is decoded once, at class load, and reused afterwards.
     */
    public static final String ENDPOINT_1 = decode("");
    public static final String ENDPOINT_2 = decode("");
    public static final String ENDPOINT_3 = decode("");
    public static final String ENDPOINT_4 = decode("");
    public static final String ENDPOINT_5 = decode("");
    public static final String ENDPOINT_6 = decode("");
    public static final String ENDPOINT_7 = decode("");
    public static final String ENDPOINT_8 = decode("");
    public static final String ENDPOINT_9 = decode("");
    public static final String ENDPOINT_10 = decode("");
    public static final String ENDPOINT_11 = decode("");
    public static final String ENDPOINT_12 = decode("");
    public static final String ENDPOINT_13 = decode("");
    public static final String ENDPOINT_14 = decode("");
    public static final String ENDPOINT_15 = decode("");
    public static final String ENDPOINT_16 = decode("");
    public static final String BASE_URL = decode("");
    public static final String PURCHASE_HOST = decode("");
    public static final String PURCHASE_PATH = decode("");

    /**
     * Passes the string and the charset name utf8 to Base64Util.decode and returns its result
     * unchanged.
     */
    public static String decode(String s) {
        return Base64Util.decode(s, "utf8");
    }
}
