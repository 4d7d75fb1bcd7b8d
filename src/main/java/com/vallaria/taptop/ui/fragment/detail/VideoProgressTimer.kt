/*
 * Counts down MSG_DEFAULT_DURATION in MSG_UPDATE_DURATION steps on the main looper and reports the
 * fraction left to each listener in list order. When the count runs out, it asks the listeners in
 * order whether to keep the chosen next video id. fetchVideoItem picks the next video through
 * VideoListManager and restarts the countdown, stop aborts it, and release drops every listener
 * and pending tick.
 */
package com.vallaria.taptop.ui.fragment.detail

import android.os.Handler
import android.os.Looper
import com.vallaria.taptop.model.response.VideoItem
import com.vallaria.taptop.ui.tools.VideoListManager
import com.vallaria.taptop.widget.slidinguppanel.SlidingUpPanelLayout

class VideoProgressTimer {
    private val handler = Handler(Looper.getMainLooper())
    private val listeners = ArrayList<TimeListener>()
    private var detailModel: DetailModel? = null
    private val idleProgress = -1f
    /**
     * The countdown starts at 5000, and -1 marks a stopped countdown.
     */
    private var remainingMs = MSG_DEFAULT_DURATION.toInt()
    private var videoId: Long = 0

    private val tickRunnable = Runnable {
        tick()
    }

    fun setDetailModel(detailModel: DetailModel?) {
        this.detailModel = detailModel
    }

    fun release() {
        handler.removeCallbacksAndMessages(null)
        listeners.clear()
        detailModel = null
    }

    fun getVideoId(): Long {
        return videoId
    }

    fun fetchVideoItem(videoItem: VideoItem?): VideoItem? {
        remainingMs = MSG_DEFAULT_DURATION.toInt()
        // A null item is looked up with id 0.
        val nextVideoItem = VideoListManager.findNextVideo(videoItem?.id ?: 0)
        videoId = nextVideoItem?.id ?: 0
        // Drops any pending tick so that a restart does not run two tick chains at once.
        handler.removeCallbacks(tickRunnable)
        tick()
        return nextVideoItem
    }

    @JvmOverloads
    fun addListenerAt(listener: TimeListener, index: Int = -1) {
        // Removing first avoids a duplicate entry. An out-of-range index appends, so with two
        // listeners, index 2 or -1 adds at the end.
        listeners.remove(listener)
        if (index >= 0 && index < listeners.size) {
            listeners.add(index, listener)
        } else {
            listeners.add(listener)
        }
    }

    fun setVideoId(videoId: Long) {
        this.videoId = videoId
    }

    fun isExpanded(): Boolean {
        return detailModel?.layoutState() == SlidingUpPanelLayout.PanelState.EXPANDED
    }

    /**
     * 中断倒计时
     */
    fun stop() {
        remainingMs = -1
        handler.removeCallbacks(tickRunnable)
        listeners.forEach {
            it.timeProgress(idleProgress, this)
        }
        resetVideoId()
    }

    private fun resetVideoId() {
        videoId = 0L
    }

    /**
     * From 5000 this reports 1.0, 0.9 and so on down to 0.0 at remainingMs 0, which makes 11
     * reports. The next tick sees -500 and runs the finish branch.
     */
    private fun tick() {
        if (remainingMs < 0) {
            handler.removeCallbacks(tickRunnable)
            listeners.forEach {
                it.timeProgress(idleProgress, this)
            }
            // any stops at the first true, so later listeners are not asked and the id is kept; if
            // every listener returns false, the id is reset.
            if (listeners.any { it.timeFinish() }) {
                return
            }
            resetVideoId()
        } else {
            listeners.forEach {
                it.timeProgress(remainingMs / (MSG_DEFAULT_DURATION * 1f), this)
            }
            handler.postDelayed(tickRunnable, MSG_UPDATE_DURATION)
        }
        remainingMs -= MSG_UPDATE_DURATION.toInt()
    }

    companion object {
        const val MSG_DEFAULT_DURATION = 5 * 1000L
        const val MSG_UPDATE_DURATION = 500L
    }
}
