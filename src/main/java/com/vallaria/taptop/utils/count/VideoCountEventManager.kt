/*
 * Buffers video exposure, click and watch-time events in memory, merges them per video and reports
 * them with ApiClient.reportVideoEvents. Uploads start from a 60-second fixed-rate Timer, from
 * addEvent once 100 events are buffered, from uploadExposures for exposures alone, or from direct
 * calls to uploadAllEvents. init also enqueues a periodic CountEventWorker every 60 minutes. While
 * a request is in flight, isFlushing is set and new events go to lockedWaitList; both callbacks
 * merge that list back and clear the flag. After a failure, the sent events return to memoryEvents
 * for the next upload.
 */
package com.vallaria.taptop.utils.count

import android.annotation.SuppressLint
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.google.gson.GsonBuilder
import com.vallaria.taptop.model.box.VideoCountEvent
import com.vallaria.taptop.model.response.BaseResponse
import com.vallaria.taptop.ui.App
import com.vallaria.taptop.util.Logger
import com.vallaria.taptop.common.net.ApiClient
import com.vallaria.taptop.common.net.HttpClient
import java.util.Collections
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

object VideoCountEventManager {
    private const val TAG = "VideoCountEventManager"
    
    // 事件类型常量
    private const val EVENT_TYPE_EXPOSURE = "exposure"
    private const val EVENT_TYPE_CLICK = "click"
    private const val EVENT_TYPE_TIME = "time"
    
    // 任务执行时间间隔
    private const val WORK_INTERVAL_MINUTES = 60L
    
    private const val RETRY_DELAY_MS = 30000
    
    // 事件收集 - 线程安全的列表
    private val memoryEvents = Collections.synchronizedList(mutableListOf<VideoCountEvent>())
    /**
     * Filled alongside memoryEvents and cleared only by resetPendingAndMerge after a successful
     * upload.
     */
    private val pendingUploadEvents = Collections.synchronizedList(mutableListOf<VideoCountEvent>())
    /**
     * Holds events that arrive while isFlushing is true, so the lists a request was built from
     * stay unchanged; both callbacks move these events into memoryEvents.
     */
    private val lockedWaitList = Collections.synchronizedList(mutableListOf<VideoCountEvent>())
    
    private val gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
    
    // 状态标志和计时相关
    @Volatile
    private var isFlushing = false
    
    private val flushTimer = Timer()

    /**
     * Runs on the Timer's own background thread. uploadAllEvents is synchronized on this object,
     * so it cannot overlap addEvent.
     */
    private var flushTask: TimerTask = object : TimerTask() {
        override fun run() {
            uploadAllEvents()
        }
    }
    
    // 自动刷新定时器
    private val TIMER_PERIOD_MS = 60 * 1_000L
    private val MAX_EVENT_COUNT = 100

    /**
     * Runs on first use of the object. The first timer upload comes 60 s later and then repeats
     * every 60 s.
     */
    init {
        // 初始化定时器
        flushTimer.scheduleAtFixedRate(flushTask, TIMER_PERIOD_MS, TIMER_PERIOD_MS)
        val workRequest =
            PeriodicWorkRequest.Builder(
                CountEventWorker::class.java,
                WORK_INTERVAL_MINUTES,
                TimeUnit.MINUTES
            ).build()

        WorkManager.getInstance(App.getInstance())
            .enqueue(workRequest)
    }
    
    private fun onIdleTick() {
    }

    private var forceFlushTask: TimerTask = object : TimerTask() {
        override fun run() {
            onIdleTick()
        }
    }
    private val FORCE_FLUSH_DELAY_MS = 30_000L
    
    private var lastFlushTime = 0L

    // 判断是否达到批次上传条件
    private fun flushIfFull() {
        // Example: the 100th buffered event starts uploadAllEvents once the current time is more
        // than 30000 ms past lastFlushTime.
        if (memoryEvents.size >= MAX_EVENT_COUNT &&
            (System.currentTimeMillis() - lastFlushTime) > FORCE_FLUSH_DELAY_MS
        ) {
            uploadAllEvents()
        }
    }

    // 添加事件，上传中则放入等待列表
    @Synchronized
    private fun addEvent(event: VideoCountEvent) {
        // Recording methods can call this from any thread; the lock makes the isFlushing check and
        // the list updates a single step.
        if (isFlushing) {
            lockedWaitList.add(event)
            return
        }

        memoryEvents.add(event)
        pendingUploadEvents.add(event)

        // The call is reentrant, since uploadAllEvents locks the same object this method already
        // holds.
        flushIfFull()
    }

    // 合并等待列表到内存
    @Synchronized
    private fun mergeWaitListIntoMemory() {
        // Used after a failed upload: pendingUploadEvents is kept, the waiting events are appended
        // and the flush ends.
        memoryEvents.addAll(lockedWaitList)
        pendingUploadEvents.addAll(lockedWaitList)
        lockedWaitList.clear()
        isFlushing = false
    }

    // 重置待处理事件并合并
    @Synchronized
    private fun resetPendingAndMerge() {
        // Used after a successful upload: pendingUploadEvents restarts from only the events that
        // arrived during the request.
        pendingUploadEvents.clear()
        memoryEvents.addAll(lockedWaitList)
        pendingUploadEvents.addAll(lockedWaitList)
        lockedWaitList.clear()
        isFlushing = false
    }

    // 上传曝光事件到云端
    @SuppressLint("UseSparseArrays")
    @Synchronized
    fun uploadExposures(runnable: Runnable?) {
        // runnable runs on every path: immediately when another upload is in flight or nothing is
        // buffered, and otherwise from the request callback.
        if (isFlushing) {
            runnable?.run()
            return
        }

        isFlushing = true
        
        if (memoryEvents.isEmpty()) {
            isFlushing = false
            runnable?.run()
            return
        }

        // Groups exposures by vid. The first event of each group is sent with count set to the
        // group size, so three exposures of vid 7 become one record with count 3.
        val exposureListMap = HashMap<Long, MutableList<VideoCountEvent>>()
        val exposureList = mutableListOf<VideoCountEvent>()
        
        Logger.debug(TAG, "memoryList.size" + memoryEvents.size)
        
        // 收集所有曝光事件
        memoryEvents.forEach { item ->
            if (item.eventNo == EVENT_TYPE_EXPOSURE) {
                var countList = exposureListMap[item.vid] ?: mutableListOf()
                if (countList.isEmpty()) {
                    exposureListMap[item.vid] = countList
                }
                // 曝光只不处理seconds length
                countList.add(item)
            }
        }
        
        Logger.debug(TAG, "exposureListMap.size" + exposureListMap.size)
        
        // 创建待上传的曝光事件列表
        exposureListMap.values.forEach { countList ->
            val record = countList[0]
            record.count = countList.size
            exposureList.add(record)
        }
        
        Logger.debug(TAG, "exposureList.size" + exposureList.size)

        // Keeps the individual exposure events rather than the merged records, so a failure
        // restores them one by one and the next grouping recounts them.
        val exposureEvents = mutableListOf<VideoCountEvent>()
        memoryEvents.forEach { item ->
            if (item.eventNo == EVENT_TYPE_EXPOSURE) {
                exposureEvents.add(item)
            }
        }

        // 从待上传列表中移除曝光事件
        memoryEvents.removeAll { it.eventNo == EVENT_TYPE_EXPOSURE }
        
        ApiClient.reportVideoEvents(App.getInstance(),
            object : HttpClient.SignedParamsCallback<BaseResponse> {
                override fun onSuccess(response: BaseResponse?) {
                    resetPendingAndMerge()
                    runnable?.run()
                }

                // Only the exposure key is added; click and time events are not part of this
                // request.
                override fun addParams(params: HashMap<String, Any>): HashMap<String, Any> {
                    val exposureJsonArray = gson.toJsonTree(exposureList)
                    params["exposure"] = exposureJsonArray
                    return params
                }

                override fun onFailure(code: Int, message: String?, response: BaseResponse?) {
                    // Puts the removed exposures back so the next upload sends them again.
                    lockedWaitList.addAll(exposureEvents)
                    mergeWaitListIntoMemory()
                    runnable?.run()
                }
            }
        )
    }

    // 记录点击事件
    fun recordClick(vid: Long, length: Long, page: Int) {
        val event = VideoCountEvent().apply {
            eventNo = EVENT_TYPE_CLICK
            this.vid = vid
            // uploadAllEvents later replaces count with the number of clicks merged for this vid.
            this.count += 1
            this.page = page
            this.length = length
        }
        addEvent(event)
    }
    
    /**
     * Stored exactly as a click event.
     */
    fun recordVideoEvent(vid: Long, length: Long, page: Int) = recordClick(vid, length, page)

    // 记录曝光事件 - 不记录时长和page
    fun recordExposure(vid: Long) {
        // Exposures carry only vid; page, length and seconds keep their defaults.
        val event = VideoCountEvent().apply {
            eventNo = EVENT_TYPE_EXPOSURE
            this.vid = vid
        }
        addEvent(event)
    }
    
    // 记录观看时长
    fun recordWatchTime(vid: Long, watchSeconds: Long, length: Long, page: Int) {
        Logger.debug(TAG, "视频时长  $watchSeconds" + "memoryList.size ${memoryEvents.size}")
        val event = VideoCountEvent().apply {
            eventNo = EVENT_TYPE_TIME
            this.vid = vid
            this.seconds += watchSeconds
            this.length = length
            this.page = page
        }
        addEvent(event)
        Logger.debug(TAG,"视频时长OVER  $watchSeconds" + "memoryList.size ${memoryEvents.size}" )
    }
    
    // 上传事件到服务器
    @SuppressLint("UseSparseArrays")
    @Synchronized
    fun uploadAllEvents() {
        // Returns without setting isFlushing when another request is in flight or nothing is
        // buffered, so a later trigger tries again.
        if (isFlushing) {
            return
        }
        if (memoryEvents.isEmpty()) {
            return
        }

        isFlushing = true
        
        if (memoryEvents.isEmpty()) {
            isFlushing = false
            return
        }
        
        // 按事件类型分组事件
        val dealEventNoMap = HashMap<String, HashMap<Long, MutableList<VideoCountEvent>>>()
        val exposureList = mutableListOf<VideoCountEvent>()
        val clickList = mutableListOf<VideoCountEvent>()
        val timeList = mutableListOf<VideoCountEvent>()
        val restoreSeconds = mutableListOf<() -> Unit>()
        
        Logger.debug(TAG, "memoryList.size" + memoryEvents.size)

        // 按事件类型和视频ID分组
        memoryEvents.forEach { item ->
            var vidMap = dealEventNoMap[item.eventNo] ?: HashMap()
            if(vidMap.isEmpty()){
                dealEventNoMap[item.eventNo] = vidMap
            }
            var countList = vidMap[item.vid] ?: mutableListOf()
            if(countList.isEmpty()){
                vidMap[item.vid] = countList
            }
            countList.add(item)
        }
        
        Logger.debug(TAG, "dealEventNoMap.size" + dealEventNoMap.size)

        // Events whose type matches none of the three constants are grouped but not sent.
        dealEventNoMap.keys.forEach { eventNo ->
            val vidCountListMap = dealEventNoMap[eventNo]
            when (eventNo){
                EVENT_TYPE_EXPOSURE->{
                    vidCountListMap?.values?.forEach { countList ->
                        val record = countList[0]
                        record.count = countList.size
                        exposureList.add(record)
                    }
                }
                EVENT_TYPE_CLICK->{
                    // For clicks, the first record of each vid gets count equal to the number of
                    // clicks, and resetPage is called with each click's page in order.
                    vidCountListMap?.values?.forEach { countList ->
                        val record = countList[0]
                        record.count = countList.size
                        countList.forEach { subRecord->
                            record.resetPage(subRecord.page)
                        }
                        clickList.add(record)
                    }
                }
                EVENT_TYPE_TIME->{
                    // For watch time, the first record's seconds becomes the sum for its vid, so
                    // 10, 20 and 5 give 35. The original 10 is saved so a failure can undo the
                    // sum.
                    vidCountListMap?.values?.forEach { countList ->
                        val record = countList[0]
                        val firstSeconds = record.seconds
                        restoreSeconds.add { record.seconds = firstSeconds }
                        for (index in 1 until countList.size) {
                            val subRecord = countList[index]
                            record.seconds += subRecord.seconds
                            record.resetPage(subRecord.page)
                        }
                        timeList.add(record)
                    }
                }
            }
        }
        
        Logger.debug(TAG, "timeList.size" + timeList.size)
        Logger.debug(TAG, "exposureList.size" + exposureList.size)
        Logger.debug(TAG, "clickList.size" + clickList.size)
        
        // 处理点击和观看时间的合并
        if(!timeList.isEmpty()){
            clickList.forEach { clickRecord ->
                val findTime = timeList.find { it.vid == clickRecord.vid }
                findTime?.let {
                    timeList.remove(it)
                    clickRecord.seconds = it.seconds
                }
            }
            clickList.addAll(timeList)
        }
        
        Logger.debug(TAG, "clickList.size_OVER" + clickList.size)

        // 保存一份事件用于上传失败时重试
        val originalEvents = mutableListOf<VideoCountEvent>()
        originalEvents.addAll(memoryEvents)

        // 上传事件
        memoryEvents.clear()
        ApiClient.reportVideoEvents(App.getInstance(),
            object : HttpClient.SignedParamsCallback<BaseResponse> {
                override fun onSuccess(response: BaseResponse?) {
                    // The sent events are dropped; only events that arrived during the request
                    // remain.
                    resetPendingAndMerge()
                }

                override fun addParams(params: HashMap<String, Any>): HashMap<String, Any> {
                    val exposureJsonArray = gson.toJsonTree(exposureList)
                    val clickJsonArray = gson.toJsonTree(clickList)
                    params["exposure"] = exposureJsonArray
                    params["click"] = clickJsonArray
                    return params
                }

                override fun onFailure(code: Int, message: String?, response: BaseResponse?) {
                    // Seconds must be restored before re-adding, or the next upload would add the
                    // earlier sum on top of the sub-records again. Example: 35 goes back to 10, so
                    // 10 + 20 + 5 gives 35 again, not 60.
                    restoreSeconds.forEach { it() }
                    lockedWaitList.addAll(originalEvents)
                    mergeWaitListIntoMemory()
                }
            }
        )
    }
}
