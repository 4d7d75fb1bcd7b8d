/*
 * Callbacks through which VideoListManager reports a refreshed page, an appended page or a failed
 * request.
 */
package com.vallaria.taptop.ui.tools

import com.vallaria.taptop.model.response.VideoItem

interface VideoListListener {

    fun onRefreshSuccess(newItems: ArrayList<VideoItem>?)

    fun onLoadMoreSuccess(newItems: ArrayList<VideoItem>?)

    fun onFail()
}
