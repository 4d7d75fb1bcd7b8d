package com.vallaria.taptop.ui.fragment.main.video

import com.vallaria.taptop.model.response.AliyunPlayAuthData

/**
 * 缓存 SDK play_auth 及其请求时间。
 */
data class AliyunPlayAuthSource(
    val data: AliyunPlayAuthData,
    val requestTime: Long = System.currentTimeMillis()
)
