/*
 * Shows a bottom-sheet list of videos from VideoListManager, marks the playing video and counts
 * down to the next one. Taps on items and on the dislike button are not handled here; they become
 * messages on the shared SafeHandler (what 50001 and 50002), and a play tap also dismisses the
 * sheet. List data comes back through the VideoListListener callbacks, and countdown progress
 * through timeProgress, which keeps the timer so stopWaitPlay can cancel it. Views exist only
 * after onCreate sets isCreate, so code that touches views checks that flag first.
 */
package com.vallaria.taptop.ui.tools.pop

import android.annotation.SuppressLint
import android.content.Context
import android.os.Message
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.SpanUtils
import com.vallaria.taptop.R
import com.vallaria.taptop.model.response.VideoItem
import com.vallaria.taptop.ui.adapter.VideoDetailPopListAdapter
import com.vallaria.taptop.ui.fragment.detail.TimeListener
import com.vallaria.taptop.ui.fragment.detail.VideoProgressTimer
import com.vallaria.taptop.ui.tools.VideoListListener
import com.vallaria.taptop.ui.tools.VideoListManager
import com.vallaria.taptop.util.Analytics
import com.vallaria.taptop.util.SafeHandler
import kotlinx.android.synthetic.main.pop_video_list.view.*

@SuppressLint("ViewConstructor")
class VideoListPop(
    context: Context,
    handler: SafeHandler
) : BottomSheetBehaviorPopView(context, handler), VideoListListener, TimeListener {

    // Set at the end of onCreate; until then resetShow and waitPlayRefresh return early, and
    // onRefreshSuccess skips scrolling.
    private var isCreate = false
    // Id of the playing video, sent with the back-to-top and close events; 0 means none given yet.
    private var playVideo: Long = 0
    // Last timer seen by timeProgress, kept only so stopWaitPlay can stop it.
    private var waitPlayModel: VideoProgressTimer? = null

    var adapter: VideoDetailPopListAdapter? = null

    override fun getPopupLayoutId() = R.layout.pop_video_list

    override fun getPopupHeight() = maxHeight

    override fun onCreate() {
        // 拦截点击，避免穿透到下层
        getChildAt(0).setOnClickListener {

        }
        adapter = VideoDetailPopListAdapter()
        rv_video.adapter = adapter
        rv_video.addOnScrollListener(VideoListScrollListener())

        adapter?.run {
            setOnItemClickListener { _, _, position ->
                // 视频点击事件
                getItem(position)?.let {
                    Analytics.logEvent(20006) {
                        putString("videoid", it.id.toString())
                        putString("location", "0")
                        putString("type", "1")
                        putString("origin", it.origin.toString())
                        putString("mode", it.sourceMode)
                        putString("sort", it.sortId_pri)
                    }
                }
                // Cancels the next-video countdown and clears its marker before the tapped item is
                // passed on.
                stopWaitPlay()
                // Message 50001 carries the tapped item in obj and its position in arg1.
                val message = Message()
                message.what = 50001
                message.obj = getItem(position)
                message.arg1 = position
                safeHandler.sendMessage(message)
                dismiss()
            }

            setOnItemChildClickListener { _, view, position ->
                when (view.id) {
                    R.id.iv_dislike -> {
                        val message = Message()
                        message.what = 50002
                        message.obj = this.getItem(position)
                        // arg1 becomes 1 only when the disliked item is the one counting down, and
                        // that countdown is stopped first.
                        var isPlaying = 0

                        if (getItem(position)?.id == nextPlayVideoId) {
                            stopWaitPlay()
                            isPlaying = 1
                        }
                        message.arg1 = isPlaying
                        safeHandler.sendMessage(message)
                    }
                }
            }

            // The result comes back through onLoadMoreSuccess or onFail.
            setOnLoadMoreListener({
                VideoListManager.loadMore()
            }, rv_video)
        }

        ll_back_top.setOnClickListener {
            Analytics.logEvent(60027) {
               putString("videoid", playVideo.toString())
            }
            if (!adapter?.data.isNullOrEmpty()) {
                // If the first visible row is past 10 (for example 25, and 25 - 10 = 15 > 0), it
                // jumps to row 9 first, so the smooth scroll only animates nine rows.
                if ((rv_video.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() - 10 > 0) {
                    rv_video.scrollToPosition(9)
                    rv_video.smoothScrollToPosition(0)
                } else {
                    rv_video.smoothScrollToPosition(0)
                }
            }
        }

        ll_close.setOnClickListener {
            Analytics.logEvent(60028) {
                putString("videoid", playVideo.toString())
            }
            dismiss()
        }
        isCreate = true
        // Uses any id stored by refreshItem before the views existed.
        refreshUI(playVideo)
    }

    fun refreshItem(playId: Long) {
        refreshUI(playId)
    }

    // An empty adapter is filled from the manager. Otherwise the list is redrawn only for a
    // nonzero id, so the default 0 changes nothing on a filled list.
    private fun refreshUI(playId: Long = 0) {
        playVideo = playId
        adapter?.playVideo = playId
        if (adapter?.data?.isEmpty() == true) {
            adapter?.setNewData(VideoListManager.getVideos())
        } else {
            if (playId != 0L) {
                adapter?.countNotifyDataSetChanged()
            }
        }
    }

    override fun onRefreshSuccess(list: ArrayList<VideoItem>?) {
        adapter?.setNewData(list)
        if (isCreate) {
            // Scrolls back to the top only once the views exist.
            rv_video.scrollToPosition(0)
        }
    }

    override fun onLoadMoreSuccess(list: ArrayList<VideoItem>?) {
        if (list != null) {
            adapter?.addData(list)
        }
        // The loading state ends even when list is null.
        adapter?.loadMoreComplete()
    }

    override fun onFail() {
        adapter?.loadMoreFail()
    }

    // Drops the item from the adapter if it is there, and from the manager in every case.
    fun dislikeVideo(video: VideoItem) {
        val index = findVideoIndex(video.id)
        if (index >= 0) {
            adapter?.remove(index)
        }
        VideoListManager.removeVideo(video)
    }

    internal fun stopWaitPlay() {
        waitPlayModel?.stop()
        adapter?.nextPlayVideoId = 0L
    }

    // 查找视频在列表中的位置，找不到时重置下一个播放的视频
    private fun findVideoIndex(videoId: Long): Int {
        // The return inside this inline lambda leaves findVideoIndex itself, so the reset below
        // runs only on a miss.
        adapter?.data?.forEachIndexed { index, video ->
            if (videoId == video.id) return index
        }
        adapter?.nextPlayVideoId = -1L
        return -1
    }

    // Hides the hint and clears the marker, then redraws just that row if it was found, else the
    // whole list.
    private fun resetShow() {
        if (!isCreate) return

        tv_play_next_time.visibility = View.GONE
        adapter?.run {
            val index = findVideoIndex(nextPlayVideoId)
            nextPlayVideoId = -1L
            if (index >= 0) {
                countNotifyItemChanged(index)
            } else {
                countNotifyDataSetChanged()
            }
        }
    }

    private fun waitPlayRefresh(progress: Float) {
        if (!isCreate) return
        val index = findVideoIndex(adapter?.nextPlayVideoId ?: 0L)
        if (index > 0) {
            SpanUtils.with(tv_play_next_time)
                .append(resources.getString(R.string.play_the_next_video_time_hint_1))
                .append(" ${((5 * progress).toInt() + 1)} ")
                .setForegroundColor(ContextCompat.getColor(context, R.color.txt_e84f52))
                .append(resources.getString(R.string.play_the_next_video_time_hint_2))
                .create()
            tv_play_next_time.visibility = View.VISIBLE
            rv_video.scrollToPosition(index)
            // The payload 1 - progress lets the row update without a full rebind.
            adapter?.countNotifyItemChanged(index, 1 - progress)
        }
    }

    // Progress of 0 or more means counting; a negative value clears the countdown display.
    override fun timeProgress(progress: Float, model: VideoProgressTimer) {
        if (progress >= 0) {
            waitPlayModel = model
            adapter?.nextPlayVideoId = model.getVideoId()
            waitPlayRefresh(progress)
        } else {
            resetShow()
        }
    }

    // Returns false each time the timer finishes.
    override fun timeFinish() = false


}
