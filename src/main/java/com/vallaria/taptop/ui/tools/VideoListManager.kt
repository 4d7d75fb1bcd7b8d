/*
 * Keeps one shared video list for the current category, pages it from the server and reports each
 * result to one registered listener. switchCategory seeds the list from DataUtils and asks for a
 * page when that cache is empty or short. findNextVideo and loadMore ask for more pages as the end
 * nears. Each request's VideoListCallback remembers its starting category and drops results once
 * the category has changed. listSize, firstId and lastId hold the paging state: a zero listSize
 * makes the next response replace the list, otherwise it is appended.
 */
package com.vallaria.taptop.ui.tools

import com.vallaria.taptop.common.net.ApiClient
import com.vallaria.taptop.common.net.HttpClient
import com.vallaria.taptop.model.response.VideoItem
import com.vallaria.taptop.model.response.VideoListResponse
import com.vallaria.taptop.ui.App
import com.lzy.okgo.model.HttpParams

object VideoListManager {

    private var listener: VideoListListener? = null

    /**
     * Size of videoItems after the last applied page; zero marks the next response as a refresh.
     */
    private var listSize: Int = 0

    private var firstId: Long = 0

    private var lastId: Long = 0

    private var loading: Boolean = false

    /**
     * Fallback returned by findNextVideo when the id is last or absent; set by removeVideo,
     * cleared on a hit or a replace.
     */
    private var nextVideo: VideoItem? = null

    private var categoryId = -1L

    private var category = ""

    private var pendingId = -1L

    private val videoItems = ArrayList<VideoItem>()

    private fun fetchVideos(newId: Long): ArrayList<VideoItem> = DataUtils.getCurrentVideoNextList(newId)

    /**
     * Returns a copy, so callers cannot change the managed list through it.
     */
    fun getVideos(): ArrayList<VideoItem> = ArrayList(videoItems)

    fun replaceVideos(newItems: ArrayList<VideoItem>?) {
        videoItems.clear()
        newItems?.let { videoItems.addAll(it) }
        nextVideo = null
    }

    fun appendVideos(newItems: ArrayList<VideoItem>?) {
        newItems?.let { videoItems.addAll(it) }
    }

    fun removeVideo(video: VideoItem) {
        // Looked up before removal so the removed video's successor can still be found; this may
        // also request a page.
        nextVideo = findNextVideo(video.id)
        videoItems.remove(video)
    }

    fun findNextVideo(id: Long): VideoItem? {
        videoItems.forEachIndexed { i, v ->
            if (id == v.id) {
                if (i < videoItems.size - 1) {
                    // Fewer than two items after this one requests a page, e.g. size 10 and i 8
                    // leaves 1.
                    val left = videoItems.size - i - 1
                    if (left < 2) requestPage()
                    nextVideo = null
                    return videoItems[i + 1]
                }
            }
        }
        // Reached when the id is absent or last; the result is whatever nextVideo holds.
        return nextVideo
    }

    fun setListener(videoListener: VideoListListener?) {
        listener = videoListener
    }

    fun getListener(): VideoListListener? = listener

    fun setNextVideo(video: VideoItem?) {
        nextVideo = video
    }

    fun getNextVideo() = nextVideo

    fun switchCategory(newId: Long, category: String?) {
        // Re-selecting the current id is a no-op, so its list and paging state stay as they are.
        if (categoryId == newId) return

        categoryId = newId
        this.category = category ?: ""
        // Clearing loading lets the request below start even while an old-category request is
        // pending; that one's result fails its category check.
        loading = false
        val newItems = fetchVideos(newId)
        if (newItems.isEmpty()) {
            resetListSize()
            requestPage()
            return
        }

        replaceVideos(newItems)
        updateIdRange(newItems)
        // Fewer than five cached items, e.g. 3, starts a fetch that appends because listSize is
        // now 3; otherwise the cache alone is reported as a refresh.
        if (newItems.size < 5) requestPage() else listener?.onRefreshSuccess(newItems)
    }

    fun loadMore() {
        requestPage()
    }

    // A refresh (listSize == 0) may start even while another request is running
    private fun requestPage() {
        if (!loading || listSize == 0) {
            loading = true
            ApiClient.requestVideoList(App.getInstance(), VideoListResponse::class.java, VideoListCallback())
        }
    }

    private fun resetListSize() {
        listSize = 0
    }

    private fun updateIdRange(newItems: List<VideoItem>) {
        // listSize counts the whole list while the ids span only the latest page; an empty page
        // leaves the ids unchanged.
        this.listSize = this.videoItems.size
        if (newItems.isNotEmpty()) {
            this.firstId = newItems[0].id
            this.lastId = newItems[newItems.size - 1].id
        }
    }

    private class VideoListCallback : HttpClient.ParamsCallback<Any> {

        /**
         * Captured when the callback is built, before the request is sent.
         */
        private val requestCategory = categoryId

        // The id range is only sent when loading more
        override fun prepareParams(params: HttpParams) = params.apply {
            f("rid", listSize)
            if (listSize != 0) {
                g("sid", firstId)
                g("eid", lastId)
            }
        }

        override fun onSuccess(response: Any?) {
            if (requestCategory != categoryId) return
            // A null data field is handled as an empty page.
            val newItems = (response as VideoListResponse).data ?: ArrayList()
            newItems?.forEach {
                UserPrefs.formatVideoCounts(it)
                it.setSortId_pri(category)
            }

            // Read before updateIdRange changes it, so this picks replace or append for this
            // response.
            if (VideoListManager.listSize == 0) {
                replaceVideos(newItems)
                listener?.onRefreshSuccess(newItems)
            } else {
                appendVideos(newItems)
                listener?.onLoadMoreSuccess(newItems)
            }
            updateIdRange(newItems)
            // Only matching-category responses clear loading; a stale one returns before reaching
            // this.
            loading = false
        }

        override fun onFailure(code: Int, msg: String?, ex: Any?) {
            if (requestCategory != categoryId) return
            listener?.onFail()
            loading = false
        }
    }

}
