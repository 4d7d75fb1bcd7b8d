package com.vallaria.taptop.ui.tools;

/**
 * App-wide values: the login types, the network state and the web addresses the server's common
 * config hands out (DICT_WEBSITE_BASE, DICT_WEB_PRIVACY, DICT_WEBSITE_SHARE).
 */
public class AppConstants {
    /** Login type of a guest activated by device. */
    public static final int typeOne = 1;
    /** Login type of a user signed in with an account (phone or third party). */
    public static final int typeTwo = 2;

    /**
     * Network state: -2 not yet known, -1 offline, 0 mobile, 1 wifi.
     */
    public static int valueMinusTwo = -2;

    public static String baseUrl = "";
    public static String privacyUrl = "";
    public static String mobileBaseUrl = "";
    /** Path of the invite page under mobileBaseUrl; the query follows. */
    public static String invitePath = "/invite?";
    /** Path of a shared video under mobileBaseUrl; "id" is replaced by the video id. */
    public static String shareIdPath = "/v/id?";

    /** Detail videos open in landscape when set. */
    public static boolean enabledFlag = false;
}
