package com.vallaria.taptop.ui.fragment.main.video

/**
 * 缓存 URL 获取时间
 */
data class YouTubeSource(val url: String, val requestTime: Long = System.currentTimeMillis())
