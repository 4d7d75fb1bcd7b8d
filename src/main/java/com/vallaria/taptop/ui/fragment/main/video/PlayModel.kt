/*
 * Finds a playable source for a VideoPlayState and hands it to the request's listener, either as
 * Aliyun play-auth data or as a direct URL. playItem picks the route: non-105 origins go straight
 * to requestPlayAuth, while origin 105 follows the DICT_YOUTUBE_DECRYPT config to local extraction
 * with a timed third-party fallback, or to requestDecodeVideoSource. registerObserver must run
 * first, because every entry point does nothing without the weakly held context. The lifecycle and
 * context fields are shared by all async callbacks, which drop late results once ON_DESTROY clears
 * them. Every success path ends in resultListener, whose playState guard lets only the first
 * result reach the listener.
 */
package com.vallaria.taptop.ui.fragment.main.video

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.SparseArray
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import at.huber.youtubeExtractor.VideoMeta
import at.huber.youtubeExtractor.YouTubeExtractor
import at.huber.youtubeExtractor.YtFile
import com.vallaria.taptop.util.ApiService
import com.vallaria.taptop.model.response.AliyunPlayAuthData
import com.vallaria.taptop.model.response.AliyunPlayAuthResponse
import com.vallaria.taptop.model.response.BaseResponse
import com.vallaria.taptop.model.response.VideoItem
import com.vallaria.taptop.ui.App
import com.vallaria.taptop.ui.tools.UserPrefs
import com.vallaria.taptop.ui.tools.cacheValue
import com.vallaria.taptop.ui.tools.getCachedValue
import com.vallaria.taptop.ui.tools.video.VidpawConverter
import com.vallaria.taptop.util.Analytics
import com.vallaria.taptop.util.Logger
import com.vallaria.taptop.util.StringUtils
import com.lzy.okgo.model.HttpParams
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 播放流程控制
 */
class PlayModel : LifecycleObserver {
    companion object {
        /**
         * Public durations in milliseconds: 5 minutes (300000) and 1 hour (3600000).
         */
        const val PLAY_AUTH_OUT_TIME = 5 * 60 * 1000L
        const val YOUTUBE_RESULT_OUT_TIME = 1 * 60 * 60 * 1000L

        /**
         * Default window for checkOutTime, 10 s after request.startTime.
         */
        private const val REQUEST_OUT_TIME = 10000L
        /**
         * 5 s serves both as the fallback delay and as the window that decides whether extraction
         * finished in time.
         */
        private const val YOUTUBE_URL_OUT_TIME = 5000L
    }

    /**
     * Held weakly so this model never keeps the context alive; null before registerObserver and
     * after ON_DESTROY.
     */
    private var refContext: WeakReference<Context>? = null
    /**
     * Non-null only between registerObserver and ON_DESTROY; async callbacks return early when it
     * is null.
     */
    internal var lifecycle: Lifecycle? = null
    internal val TAG = "VideoPlay_PlayModel"

    internal val downloader = VidpawConverter().apply {
        excludeTitleParam()
    }

    /**
     * True while still inside the window. With startTime 1000 and timeout 5000, now 5999 gives
     * true (6000 > 5999) and now 6000 gives false.
     */
    private fun checkOutTime(request: VideoPlayState, timeout: Long = REQUEST_OUT_TIME): Boolean {
        return request.startTime + timeout > System.currentTimeMillis()
    }

    @SuppressLint("StaticFieldLeak")
    private fun decodeVideoSource(request: VideoPlayState, context: Context) {

        Logger.log(TAG, "Youtube 解析")
        // Checks run in order: an empty source goes to play auth, an existing playSource is
        // reused, then the cache, and only then extraction plus fallback.
        val videoSource = request.videoItem.source
        if (TextUtils.isEmpty(videoSource)) {
            Logger.log(TAG, "Youtube 使用返回资源")
            requestPlayAuth(request, context)
            return
        } else if (request.videoItem.playSource != null && request.videoItem.playSource.length > 0) {
            Logger.log(TAG, "Youtube 使用返回资源")
            resultListener(request, null, request.videoItem.playSource)
            return
        }

        val cacheSource = getCachedValue(
            request.videoItem.id,
            "CACHE_YOUTUBE_VIDEO_URL"
        ) as String?

        if (cacheSource != null && cacheSource.length > 0) {
            Logger.log(TAG, "Youtube 使用缓存资源")
            request.videoItem.playSource = cacheSource
            resultListener(request, null, cacheSource)
            return
        }

        // 5秒后库未返回解析结果，请求服务器
        val job = GlobalScope.launch(Dispatchers.Main) {
            delay(YOUTUBE_URL_OUT_TIME)
            // 延迟时间后生命还存在，且解析未完成
            lifeContext()?.let {
                if (!checkOutTime(request, YOUTUBE_URL_OUT_TIME)) {
                    requestApiDecodeVideoSource(request, it)
                }
            }
        }

        // The extractor is built with the application instance rather than the passed context.
        object : YouTubeExtractor(App.getInstance()) {
            override fun onExtractionComplete(
                ytFiles: SparseArray<YtFile>?,
                videoMeta: VideoMeta?
            ) {
                // A callback arriving after ON_DESTROY is dropped.
                if (lifecycle == null) return
                var url: String? = null
                if (ytFiles != null) {
                    // If key 18 is missing or has no url, the callback returns without counting or
                    // notifying; only the fallback job can still deliver.
                    val fileUrl = ytFiles.get(18)?.url ?: return
                    if (fileUrl.length > 0) {
                        url = fileUrl
                        // In time: cancel the fallback and count (1, 1). Late: the fallback has
                        // already started, so count (1, 2) and still deliver; resultListener keeps
                        // whichever arrives first.
                        if (checkOutTime(request, YOUTUBE_URL_OUT_TIME)) {
                            // 库解析成功，取消5秒延迟的解析请求
                            job.cancel()
                            doCountYouTubeExtractorResult(request, 1, 1)
                        } else {
                            Logger.log(TAG, "Youtube 库解析超时返回结果")
                            doCountYouTubeExtractorResult(request, 1, 2)
                        }
                        cacheValue(request.videoItem.id, fileUrl)
                    }
                }
                url?.let {
                    Logger.log(TAG, "Youtube 库解析成功")
                    resultListener(request, null, it)
                    return
                }

                // Reached when ytFiles is null or the url is empty. The listener is not called
                // here, so the pending fallback job is what continues.
                doCountYouTubeExtractorResult(request,2, 3)
                Logger.log(TAG, "Youtube 库 视频资源链接解析失败")
            }
        }.extract(videoSource, true, false)
    }

    /**
     * Event 60037 reports the play-auth outcome: state "1" from resultListener, "2" from the
     * request's onFailure. Duration is milliseconds since startTime, truncated to Int.
     */
    private fun doCountAuthResult(request: VideoPlayState, state: String) {
        Analytics.logEventLambda(60037) {
            putString(
                "videoid",
                request.videoItem.id.toString()
            )
            putString("origin", request.videoItem.origin.toString())
            putInt(
                "duration",
                (System.currentTimeMillis() - request.startTime).toInt()
            )
            putString(
                "type",
                if (request.videoItem.isSimilarVideo) {
                    "4"
                } else request.scene
            )
            putString("state", state)
            putString("way", "1")

        }
    }

    /**
     * Event 60036 records each extractor outcome with a (state, error) pair; see the calls in
     * decodeVideoSource.
     */
    private fun doCountYouTubeExtractorResult(request: VideoPlayState, state: Int, error: Int) {
        Analytics.logEventLambda(60036){
            putString(
                "videoid",
                request.videoItem.id.toString()
            )
            putString("origin", request.videoItem.origin.toString())
            putInt(
                "duration",
                (System.currentTimeMillis() - request.startTime).toInt()
            )
            putString(
                "type",
                if (request.videoItem.isSimilarVideo) {
                    "4"
                } else request.scene
            )
            putString("state", state.toString())
            putString("error", error.toString())
            putString("way", "2")
        }
    }

    /**
     * Event 60034 reports the URL route. A positive retryCount is first written into
     * videoItem.mSourceMode, which mutates the item as a side effect.
     */
    private fun doCountYoutubeResult(request: VideoPlayState, state: String) {
        Analytics.logEventLambda(60034){
            if (request.retryCount > 0) {
                // 第三方库统计
                request.videoItem.mSourceMode = request.retryCount
            }
            putString("way", request.videoItem.sourceMode)

            putString(
                "videoid",
                request.videoItem.id.toString()
            )
            putString("origin", request.videoItem.origin.toString())
            putInt(
                "duration",
                (System.currentTimeMillis() - request.startTime).toInt()
            )
            putString(
                "type",
                if (request.videoItem.isSimilarVideo) {
                    "4"
                } else request.scene
            )
            putString("state", state)
            putString("sort", request.videoItem.sortId_pri)
        }
    }

    /**
     * Null before registerObserver, after ON_DESTROY, or once the context has been collected.
     */
    @SuppressLint("UnChecked")
    internal fun lifeContext() = refContext?.get()


    /**
     * resolveVideo runs on GlobalScope's default dispatcher. Lifecycle and context are checked
     * again after it returns, and delivery switches to Main. A missing or not-found result falls
     * through to requestDecodeVideoSource.
     */
    private fun requestApiDecodeVideoSource(request: VideoPlayState, context: Context) {
        Logger.log(TAG, "Youtube 第三方API 解析")

        if (lifecycle == null || lifeContext() == null) return

        GlobalScope.launch {
            val result = downloader.resolveVideo(request.videoItem.source)

            if (lifecycle == null || lifeContext() == null) return@launch

            launch(Dispatchers.Main) {
                if (result == null || !result.isFound) {
                    requestDecodeVideoSource(request, context)
                    return@launch
                }

                Logger.log(TAG, "Youtube 第三方API 解析 成功")
                // A positive apiId is kept in retryCount so that doCountYoutubeResult can report
                // which resolver succeeded.
                if (result.apiId > 0) {
                    // 异常解析源切换记录统计
                    request.retryCount = result.apiId
                }
                cacheValue(request.videoItem.id, result.url)

                resultListener(request, null, result.url)
            }
        }


    }

    /**
     * Uses lifeContext() rather than the parameter, and calls requestPlayAuth only while both the
     * lifecycle and the context exist. The state "2" count is recorded in either case.
     */
    internal fun requestDecodeVideoSource(request: VideoPlayState, context: Context) {
        if (lifecycle != null && lifeContext() != null) {
            requestPlayAuth(request, lifeContext()!!)
        }
        doCountYoutubeResult(request, "2")
    }

    private fun requestPlayAuth(request: VideoPlayState, context: Context) {
        // Only scene "2" may use play auth. Other scenes fail at once with code 0 and an empty
        // message, passing the request as the response.
        if (request.scene != "2") {
            Logger.log(TAG, "视频资源链接解析失败")

            request.listener.onFailure(0, "", request)
        } else {
            // Cached auth data for this video id skips the network request.
            getCachedValue<AliyunPlayAuthData>(
                request.videoItem.id,
                "CACHE_REQUEST_AUTH"
            )?.let {
                resultListener(request, it as AliyunPlayAuthData?, null)
                return
            }

            ApiService.ApiClient.get(
                context,
                AliyunPlayAuthResponse::class.java,
                object : ApiService.HttpClient.ParamsCallback<Any?>() {
                    override fun prepareParams(params: HttpParams): HttpParams {
                        params.n("mediaId", request.videoItem.mediaId)
                        return params
                    }

                    // The failure is delivered and counted only while the lifecycle is set.
                    // onSuccess also routes unusable responses here with code 0.
                    override fun onFailure(code: Int, msg: String?, response: Any?) {
                        lifecycle?.let {
                            request.listener.onFailure(code, msg, response)
                            doCountAuthResult(request, "2")
                        }
                    }

                    override fun onSuccess(response: Any?) {
                        lifecycle ?: return
                        if (response == null || response !is AliyunPlayAuthResponse || response.data == null) {
                            onFailure(0, null, response)

                        } else {

                            // The auth data is cached before delivery so that a later play of the
                            // same id can reuse it.
                            cacheValue(request.videoItem.id, response.data)
                            resultListener(request, response.data, null)
                        }
                    }
                }
            )
        }
    }

    /**
     * Posts the url and, when it can be derived, the whole minutes left before the url's expire
     * query value. Both callbacks are empty, so the outcome is ignored.
     */
    class DecodeUrlCallback(private val url: String) :
        ApiService.HttpClient.SignedParamsCallback<BaseResponse> {
        override fun onFailure(code: Int, msg: String?, response: BaseResponse?) {

        }

        override fun onSuccess(response: BaseResponse?) {

        }

        override fun addParams(params: HashMap<String, Any>): HashMap<String, Any> {
            params["url"] = url

            val uri = Uri.parse(url)
            // If reading the parameter throws, the fallback "600000" is used; measured against
            // current epoch seconds it yields a negative remainder, so no expire parameter is
            // added.
            val expire: String = try {
                uri.getQueryParameter("expire")

            } catch (e: Exception) {
                "600000"
            }
            if (!StringUtils.isEmpty(expire)) {
                // Example: expire = nowSeconds + 1799 gives lExpire 1799, which becomes 29.98 and
                // is truncated to 29 minutes.
                val lExpire = expire.toLong() - System.currentTimeMillis() / 1000
                if (lExpire > 0L) {
                    val nExpire = (lExpire.toFloat() / 60).toInt()
                    Logger.logMessage("超时分钟数：$nExpire")
                    params["expire"] = nExpire
                }
            }
            return params
        }
    }

    /**
     * Fire-and-forget report made with the application instance.
     */
    private fun requestPostDecodeUrl(item: VideoItem, url: String) {
        ApiService.ApiClient.postDecodeUrl(
            App.getInstance(),
            item.id.toString(),
            DecodeUrlCallback(url)
        )
    }

    /**
     * 阿里授权 或 直接播放地址
     * @param data 阿里授权
     * @param url url资源
     */
    internal fun resultListener(request: VideoPlayState, data: AliyunPlayAuthData?, url: String?) {
        Logger.log(TAG, "视频资源 解析 成功")
        // 播放状态大于开始播放时，结果不响应
        if (request.playState > 0) {
            return
        }

        // Data takes precedence over url. If both are null nothing is delivered, yet the success
        // log below is still written.
        if (data != null) {
            doCountAuthResult(request, "1")
            request.playState = 1
            request.listener.onPlayAuth(request, data)
        } else if (url != null) {
            doCountYoutubeResult(request, "1")
            // A URL equal to the stored playSource is not posted again. The cache path in
            // decodeVideoSource sets playSource first, so cached URLs are never re-posted.
            if (request.videoItem.playSource != url) {
                request.videoItem.playSource = url
                requestPostDecodeUrl(request.videoItem, url)
            }
            request.playState = 2
            request.listener.onPlayUrl(request, url)
        }

        Logger.log(TAG, "视频资源 解析 成功 使用成功")

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onLifeDestory() {
        // Detaches and clears the shared state so that pending callbacks see null and drop their
        // results.
        lifecycle?.removeObserver(this)
        lifecycle = null

        refContext?.clear()
        refContext = null
    }

    /**
     * @param request 播放状态
     * @param isRetry 重试标记，为是时清除已有的播放地址
     */
    @JvmOverloads
    fun playItem(request: VideoPlayState, isRetry: Boolean = false) {
        // Does nothing before registerObserver or after ON_DESTROY.
        lifeContext()?.let {
            if (isRetry) {
                // Clearing playSource makes decodeVideoSource skip its reuse branch and resolve
                // again.
                request.videoItem.playSource = null
            }

            // 非 YouTube 来源直接请求授权，YouTube 来源按配置选择解析方式
            if (request.videoItem.origin != 105) {
                requestPlayAuth(request, it)
                return
            }

            // A missing config returns silently, and values other than "1" to "3" also do nothing;
            // in both cases the listener is never called.
            val decrypt = UserPrefs.getCommonConfig(it, "DICT_YOUTUBE_DECRYPT")?.value
                ?: return

            when (decrypt) {
                "1" -> {
                    decodeVideoSource(request, it)
                }
                "2" -> {
                    requestDecodeVideoSource(request, it)
                }
                "3" -> {
                    requestPlayAuth(request, it)
                }

            }
        }
    }

    /**
     * Must be called before playItem. It stores the lifecycle and a weak reference to the context
     * that the async callbacks check.
     */
    fun registerObserver(lifecycle: Lifecycle, context: Context) {
        lifecycle.addObserver(this)

        this.lifecycle = lifecycle
        this.refContext = WeakReference(context)
    }

}
