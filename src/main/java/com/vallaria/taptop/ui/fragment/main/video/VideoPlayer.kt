/*
 * Exposes a nullable current video item and a prepare-to-play request.
 */
package com.vallaria.taptop.ui.fragment.main.video

import com.vallaria.taptop.model.response.VideoItem

interface VideoPlayer {
    fun playVideoData(): VideoItem?

    fun setPreparePlay()
}
