/*
 * Holds one play request with its item, position, scene and result listener; start time, state and
 * retry count can change.
 */
package com.vallaria.taptop.ui.fragment.main.video

import com.vallaria.taptop.model.response.VideoItem

class VideoPlayState(
    val videoItem: VideoItem,
    val position: Int,
    val scene: String,
    val listener: VideoPlayListener
) {
    var startTime = System.currentTimeMillis()
    var playState = 0
    var retryCount = 0
}
