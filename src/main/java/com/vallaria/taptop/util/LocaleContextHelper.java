package com.vallaria.taptop.util;

import android.content.Context;
import android.content.res.Configuration;

import com.blankj.utilcode.util.SPUtils;

import java.util.Locale;

/** Wraps a base context in the app language the user picked (stored under LANGUAGE), else leaves it. */
public final class LocaleContextHelper {

    private LocaleContextHelper() {
    }

    public static Context wrap(Context base) {
        String code;
        try {
            code = SPUtils.getInstance().getString("LANGUAGE", "");
        } catch (Exception e) {
            code = "";
        }
        if (code == null || code.isEmpty()) {
            return base;
        }
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(new Locale(code));
        return base.createConfigurationContext(config);
    }
}
