/*
 * Manages the app's language: five fixed supported languages, the chosen one saved as JSON under
 * SETTING_LANGUAGE_DATA, a server language list fetched once and kept in memory, and the locale
 * taken from a stored "language$country" value or the system. Saving a language also posts an
 * EventBus event and sets an analytics user property. getCurrentLanguageCode and
 * getCurrentLanguage both start from getAppLocale and match its language against the lowercased
 * supported codes.
 */
@file:JvmName("LanguageUtilsKt")

package com.vallaria.taptop.ui.tools

import android.annotation.SuppressLint
import android.content.res.Resources
import android.os.Build
import android.text.TextUtils
import android.util.Log
import com.blankj.utilcode.util.z0
import com.vallaria.taptop.util.Analytics
import com.vallaria.taptop.util.StringUtils
import com.vallaria.taptop.common.net.ApiClient
import com.vallaria.taptop.common.net.HttpClient
import com.vallaria.taptop.common.net.JsonUtils
import com.vallaria.taptop.common.net.LanguageListCallback
import com.vallaria.taptop.model.response.LanguageData
import com.vallaria.taptop.model.response.LanguageResponse
import com.vallaria.taptop.ui.App
import java.util.Locale

val english = LanguageData("EN", "English", "English")
val hindi = LanguageData("HI", "हिन्दी", "Hindi")
val telugu = LanguageData("TE", "తెలుగు", "Telugu")
val tamil = LanguageData("TA", "தமிழ்", "Tamil")
val bengali = LanguageData("BN", "বাংলা", "Bengali")

/**
 * Codes are upper case, so the matchers below lowercase them before comparing with
 * Locale.language, which is lower case.
 */
val supportedLanguages: ArrayList<LanguageData> = arrayListOf(english, hindi, telugu, tamil, bengali)

/**
 * Filled only by a successful loadLanguages response; while it is empty, every loadLanguages call
 * goes to the network again.
 */
val cachedLanguages = ArrayList<LanguageData>()

/**
 * Returns null when nothing was saved, otherwise whatever JsonUtils.fromJson parses from the
 * stored text.
 */
fun loadSavedLanguage(): LanguageData? {
    val languageJson = z0.i().q("SETTING_LANGUAGE_DATA")
    if (TextUtils.isEmpty(languageJson)) {
        return null
    }
    return JsonUtils.fromJson(languageJson, LanguageData::class.java)
}

fun saveLanguage(data: LanguageData) {
    z0.i().B("SETTING_LANGUAGE_DATA", JsonUtils.toJson(data))

    // Subscribers receive a plain String event, not a typed object.
    org.greenrobot.eventbus.EventBus.getDefault().post("REFRESH_HOME_LANGUAGE_ICON")

    Analytics.registerProperty("language", data.enName)
}


/**
 * A failure or a null list answers with a new empty list and leaves the cache empty, so the next
 * call retries. On success the cached list instance itself is handed to the callback, so callers
 * share it.
 */
fun loadLanguages(success: LanguageListCallback) {

    if (cachedLanguages.isEmpty()) {
        ApiClient.getLanguageList(
            App.getInstance(),
            object : HttpClient.ParamsCallback<LanguageResponse> {
                override fun prepareParams(params: com.lzy.okgo.model.HttpParams): com.lzy.okgo.model.HttpParams {
                    return params
                }

                override fun onSuccess(data: LanguageResponse?) {
                    if (data?.data != null) {
                        cachedLanguages.clear()
                        cachedLanguages.addAll(data.data)
                        success.onLoaded(cachedLanguages)
                    } else {
                        success.onLoaded(ArrayList())
                    }
                }

                override fun onFailure(code: Int, message: String?, errorObj: LanguageResponse?) {
                    success.onLoaded(ArrayList())
                }
            },
        )
    } else {
        success.onLoaded(cachedLanguages)
    }
}

/**
 * Returns the upper-case code. Example: locale language "te" matches "TE", which is returned; a
 * language outside the five, such as "fr", falls back to StringUtils.getLanguage().
 */
@SuppressLint("DefaultLocale")
fun getCurrentLanguageCode(): String {
    val locale = getAppLocale()
    if (locale != null) {
        supportedLanguages.firstOrNull {
            it.code?.lowercase(Locale.getDefault()) == locale.language
        }?.code?.let {
            return it
        }
    }
    return StringUtils.getLanguage()
}

/**
 * Unlike getCurrentLanguageCode, an unmatched language yields english rather than a fallback code;
 * StringUtils.getLanguage() is used only when getAppLocale returns null.
 */
fun getCurrentLanguage(): LanguageData {
    val locale = getAppLocale()
    val language = locale?.language ?: StringUtils.getLanguage()
    return supportedLanguages.firstOrNull {
        it.code?.lowercase(Locale.getDefault()) == language
    } ?: english
}


/**
 * Starts from the system configuration's first locale, not the app's resources. It replaces it
 * only when the LanguageUtils store holds a value other than VALUE_FOLLOW_SYSTEM that splits into
 * exactly two parts.
 */
fun getAppLocale(): Locale? {
    var locale: Locale
    locale = if (Build.VERSION.SDK_INT >= 24) {
        Resources.getSystem().configuration.locales[0]
    } else {
        Resources.getSystem().configuration.locale
    }
    val spLocale = z0.k("LanguageUtils")
        .q("KEY_LOCALE")
    if (TextUtils.isEmpty(spLocale)) {
        return locale
    }
    if ("VALUE_FOLLOW_SYSTEM" == spLocale) {
        return locale
    }
    // stored as "language$country"
    val localInfo = spLocale.split("\\\$".toRegex())
        .dropLastWhile { it.isEmpty() }
        .toTypedArray()
    // Example: "hi$IN" becomes Locale("hi", "IN"). "hi$" loses its trailing empty part and, like
    // "a$b$c", is logged while the system locale is returned.
    if (localInfo.size == 2) {
        locale = Locale(localInfo[0], localInfo[1])
    } else {
        Log.e("LanguageUtils", "The string of $spLocale is not in the correct format.")
    }
    return locale
}


/**
 * Matches the code exactly, so it must be upper case such as "HI"; the country is always IN, and
 * an unknown code gives null.
 */
fun findLocaleByCode(code: String): Locale? {
    return supportedLanguages.firstOrNull { it.code == code }?.code?.let { Locale(it, "IN") }
}
