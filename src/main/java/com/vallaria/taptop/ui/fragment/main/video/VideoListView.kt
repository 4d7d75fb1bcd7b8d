/*
 * Contract through which callers push video items into a list view and report whether more pages
 * remain.
 */
package com.vallaria.taptop.ui.fragment.main.video

import com.vallaria.taptop.model.response.VideoItem
import java.util.ArrayList

interface VideoListView {
    fun addList(videoItems: ArrayList<VideoItem>)
    fun addSimilarData(videoItems:ArrayList<VideoItem>)
    fun loadMoreComplete(hasMore: Boolean)
    fun refreshNewData(videoItems: ArrayList<VideoItem>)
    fun reloadData()
}
