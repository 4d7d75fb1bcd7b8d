package com.vallaria.taptop.ui.fragment.main.video

import com.vallaria.taptop.model.response.AliyunPlayAuthData

interface VideoPlayListener {
    fun onPlayUrl(state: VideoPlayState, url: String)
    /**
     * The error callback gets a raw Int code, not a VideoPlayState.
     */
    fun onFailure(state: Int, fileName: String?, msg: Any?)
    fun onPlayAuth(state: VideoPlayState, data: AliyunPlayAuthData)
}
