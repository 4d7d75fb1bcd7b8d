package com.vallaria.taptop.common.net;

import com.blankj.utilcode.util.SPUtils;

/**
 * The backend's two base addresses, as ChangeBaseUrlActivity stores them (BASE_URL_key, BASE_URL_2_key); until one
 * is stored, a placeholder that reaches no host. BASE_URL serves the videos, BASE_URL_2 the account.
 */
public final class ApiEndpoints {

    public static final String DEFAULT_BASE_URL = "http://backend.invalid/video";
    public static final String DEFAULT_BASE_URL_2 = "http://backend.invalid/account";

    public static String BASE_URL = SPUtils.getInstance().getString("BASE_URL_key", DEFAULT_BASE_URL);
    public static String BASE_URL_2 = SPUtils.getInstance().getString("BASE_URL_2_key", DEFAULT_BASE_URL_2);

    private ApiEndpoints() {
    }
}
