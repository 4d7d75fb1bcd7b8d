package com.vallaria.taptop.common.net;

import com.vallaria.taptop.model.response.LanguageData;

import java.util.List;

/** Receives the app's language list once it is loaded (empty when loading failed). */
public interface LanguageListCallback {

    void onLoaded(List<LanguageData> languages);
}
