/*
 * Receives a version check's outcome: onError when the request fails, onResult with the
 * newer-version flag and data.
 */
package com.vallaria.taptop.ui.tools.update;

import com.vallaria.taptop.model.response.VersionData;

/**
 * 版本检查回调
 */
public interface VersionCheckCallback {

    void onError(int code, String msg, Object data);

    void onResult(boolean newVersion, VersionData data);
}
