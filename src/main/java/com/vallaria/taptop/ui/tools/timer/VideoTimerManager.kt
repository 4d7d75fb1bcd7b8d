/*
 * Tracks how long the user has watched the current video and stores the total for each video and
 * user in an ObjectBox box. Callers set currentVideo, then call startTimer to load or create its
 * WatchVideo record. They report elapsed time through addRunTime and finish with stopTimer, which
 * adds the last reported run time to the stored watch time, capped at the video's length plus a
 * buffer.
 */
package com.vallaria.taptop.ui.tools.timer

import com.vallaria.taptop.model.box.WatchVideo
import com.vallaria.taptop.model.box.WatchVideo_
import com.vallaria.taptop.model.response.VideoItem
import com.vallaria.taptop.ui.tools.UserPrefs
import com.vallaria.taptop.util.BoxStoreHolder
import com.vallaria.taptop.util.Logger
import io.objectbox.Box
import kotlin.math.min

object VideoTimerManager {

    private var TAG = "VideoTimerDbManager"

    // objectbox
    private val watchVideoBox: Box<WatchVideo>?
    var currentVideo: VideoItem? = null
    /**
     * Holds the record loaded by startTimer. While it is null, hasRemainingTime reports that time
     * is left.
     */
    private var currentWatchVideo: WatchVideo? = null
    /**
     * Each addRunTime call replaces this value rather than adding to it; stopTimer adds it to
     * watchTime.
     */
    private var pendingRunTime: Long = 0

    init {
        watchVideoBox = BoxStoreHolder.boxStore?.boxFor(WatchVideo::class.java)
    }

    //查找对应对视频
    private fun findWatchVideo(videoId: Long): WatchVideo? {
        // Returns null when the box store is unavailable or when no row matches both the video and
        // the current user.
        return watchVideoBox?.query()?.equal(WatchVideo_.videoId, videoId)
            ?.equal(WatchVideo_.userId, UserPrefs.getUserId())?.build()?.findFirst()
    }

    private fun saveWatchVideo(videEntity: WatchVideo) {
        videEntity.userId = UserPrefs.getUserId()
        watchVideoBox?.put(videEntity)
    }

    fun hasRemainingTime(): Boolean {
        return currentWatchVideo?.run { watchTime < videoTime } ?: true
    }

    fun startTimer() {
        currentVideo?.let {
            // A new WatchVideo starts from its default watch time when no row is saved for this
            // video and user.
            val videEntity = findWatchVideo(it.id) ?: WatchVideo()
            // videoTime becomes duration * 1000 + 5000, so a duration of 60 gives 65000.
            currentWatchVideo = videEntity
            videEntity?.videoId = it.id
            // 缓冲时间
            currentWatchVideo?.videoTime = (it.duration * 1000).toLong() + 5000
            pendingRunTime = 0L
        }
        Logger.debug(TAG, "startTimerRun watchTime: ${currentWatchVideo?.watchTime}}")
    }

    fun stopTimer() {
        currentWatchVideo?.run {
            // Example: watchTime 60000 plus pending 10000, with videoTime 65000, stores 65000.
            watchTime = min(videoTime, watchTime + pendingRunTime)
            Logger.debug(TAG, "stopTimerRun watchTime: ${watchTime}}")
            saveWatchVideo(this)
        }
    }

    fun addRunTime(runTime: Long?): Long {
        if (runTime == null) return 0
        pendingRunTime = runTime
        // Returns only the part that still fits and does not change watchTime. For watchTime
        // 50000, runTime 20000 and videoTime 65000 the result is 15000. With no current record,
        // the full runTime is returned.
        return currentWatchVideo?.run {
            val realRunTime = if(watchTime + runTime > videoTime){
                videoTime - watchTime
            } else runTime
            Logger.debug(TAG, "watchTime runTime: ${realRunTime}}")

            realRunTime
        } ?: runTime
    }

}
