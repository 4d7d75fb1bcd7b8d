package com.vallaria.taptop.util;

import com.blankj.utilcode.util.SPUtils;
import com.vallaria.taptop.common.net.ApiEndpoints;

/** Run-time switches and settings shared by the pages. */
public final class Config {

    /** Status bar height in px, cached by the first page that measures it. */
    public static int statusBarHeight;
    public static boolean autoPlay = false;
    public static boolean offlineMode;
    public static boolean showGuide;
    public static boolean adEnabled;
    public static boolean inviteEnabled = true;
    public static boolean withdrawEnabled;
    public static boolean debugEnabled = false;
    /** Ad position lock after a load failure, ms. */
    public static long loadFailLockTime = 60_000L;
    /** Ad position lock after a logged failure, ms. */
    public static long loggedFailLockTime = 30_000L;
    public static String userId;
    /** The stored request ticket (SP key TICKET), loaded on first use. */
    public static String ticket;
    /** This build's own offerwall SDK key. */
    public static String offerwallKey = "taptop-offerwall-key";
    public static String OSS_BUCKET = "taptop-portrait";
    public static String OSS_STS_URL = ApiEndpoints.BASE_URL_2 + "/oss/sts";
    public static String OSS_ENDPOINT = "oss-ap-south-1.aliyuncs.com";

    private Config() {
    }

    /** Takes the base URLs and the OSS endpoint from the app's SharedPreferences (BASE_URL_key, BASE_URL_2_key,
     * OSS_ENDPOINT_key) when set there. */
    public static void useLiteEndpoints() {
        ApiEndpoints.BASE_URL = SPUtils.getInstance().getString("BASE_URL_key", ApiEndpoints.BASE_URL);
        ApiEndpoints.BASE_URL_2 = SPUtils.getInstance().getString("BASE_URL_2_key", ApiEndpoints.BASE_URL_2);
        OSS_STS_URL = ApiEndpoints.BASE_URL_2 + "/oss/sts";
        OSS_ENDPOINT = SPUtils.getInstance().getString("OSS_ENDPOINT_key", OSS_ENDPOINT);
    }
}
