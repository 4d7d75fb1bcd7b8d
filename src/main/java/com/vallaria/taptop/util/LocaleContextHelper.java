package com.vallaria.taptop.util;

import android.content.Context;
import android.content.res.Configuration;

import com.vallaria.taptop.ui.tools.LanguageUtilsKt;

import java.util.Locale;

/** Wraps a base context in the app locale (LanguageUtilsKt.getAppLocale: the language picked, else the system's). */
public final class LocaleContextHelper {

    private LocaleContextHelper() {
    }

    public static Context wrap(Context base) {
        Locale locale = LanguageUtilsKt.getAppLocale();
        if (locale == null) {
            return base;
        }
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(locale);
        return base.createConfigurationContext(config);
    }
}
