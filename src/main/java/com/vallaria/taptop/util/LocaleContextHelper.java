package com.vallaria.taptop.util;

import android.content.Context;
import android.content.res.Configuration;

import com.vallaria.taptop.model.response.LanguageData;
import com.vallaria.taptop.ui.tools.LanguageUtilsKt;

import java.util.Locale;

/** Wraps a base context in the app language the user picked (LanguageUtilsKt.loadSavedLanguage), else leaves it. */
public final class LocaleContextHelper {

    private LocaleContextHelper() {
    }

    public static Context wrap(Context base) {
        String code;
        try {
            LanguageData saved = LanguageUtilsKt.loadSavedLanguage();
            code = saved == null ? "" : saved.getCode();
        } catch (Exception e) {
            code = "";
        }
        if (code == null || code.isEmpty()) {
            return base;
        }
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(new Locale(code.toLowerCase(Locale.US)));
        return base.createConfigurationContext(config);
    }
}
