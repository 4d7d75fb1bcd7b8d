package com.vallaria.taptop.ui.tools;

/**
 * Values of UserPrefs.getLoginType().
 */
public final class LoginType {
    /** Signed in with an account. */
    public static final int ACCOUNT = AppConstants.typeTwo;

    private LoginType() {
    }
}
