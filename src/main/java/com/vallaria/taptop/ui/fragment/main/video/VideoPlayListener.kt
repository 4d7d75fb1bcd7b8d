package com.vallaria.taptop.ui.fragment.main.video

import com.vallaria.taptop.model.response.AliyunPlayAuthData

interface VideoPlayListener {
    fun onVideoUrl(state: VideoPlayState, url: String)
    /**
     * The error callback gets a raw Int state, not a VideoPlayState.
     */
    fun onError(state: Int, fileName: String?, msg: Any?)
    fun onAuthReady(state: VideoPlayState, data: AliyunPlayAuthData)
}
