package com.vallaria.taptop.common.net

import android.app.AlertDialog
import android.content.Context
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.os.Build
import android.os.Handler
import android.os.Message
import android.util.Base64
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.lzy.okgo.OkGo
import com.vallaria.taptop.common.net.BitmapCallback
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.BodyRequest
import com.lzy.okgo.request.base.Request
import com.vallaria.taptop.R
import com.vallaria.taptop.util.ActivityStackManager
import com.vallaria.taptop.util.ActivityUtils
import com.vallaria.taptop.util.Config
import com.vallaria.taptop.util.DeviceInfo
import com.vallaria.taptop.util.Logger
import com.vallaria.taptop.util.MD5Util
import com.vallaria.taptop.util.SafeHandler
import com.vallaria.taptop.util.SpUtils
import com.vallaria.taptop.util.StringUtils
import com.vallaria.taptop.common.net.crypto.BodyEncryptor
import com.vallaria.taptop.common.net.crypto.CryptoKeys
import com.vallaria.taptop.common.net.crypto.CryptoUtils
import com.vallaria.taptop.model.response.BaseResponse
import com.vallaria.taptop.ui.App
import com.vallaria.taptop.ui.activity.login.NewLoginActivity
import com.vallaria.taptop.ui.tools.DialogUtils
import com.vallaria.taptop.ui.tools.getCurrentLanguageCode
import com.vallaria.taptop.ui.tools.UserPrefs
import okhttp3.MediaType
import org.greenrobot.eventbus.EventBus
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.TreeMap

/**
 * 网络请求入口：get / post / put / delete / postForBitmap。
 *
 * 负责请求头注入、参数签名、body 加密，以及按错误码分发响应结果。
 */
object HttpClient {

    // ============================================================
    // Callback 接口
    // ============================================================

    interface ResponseCallback<T> {
        fun onSuccess(data: T?)
        fun onFailure(code: Int, message: String?, data: T?)
    }

    interface ParamsCallback<T> : ResponseCallback<T> {
        fun prepareParams(params: HttpParams): HttpParams
    }

    /** 自带签名的请求使用，签名与加密由 HttpClient 内部完成 */
    interface SignedParamsCallback<T> : ResponseCallback<T> {
        fun addParams(params: HashMap<String, Any>): HashMap<String, Any>
    }

    interface ImageRequestListener {
        fun prepareParams(params: HttpParams?): HttpParams?
        fun onBitmap(bitmap: Bitmap?)
    }

    // ============================================================
    // 公共入口（5 个）
    // ============================================================

    /** GET 请求走 HttpParams 形式（不参与 body 加密） */
    fun <T> get(context: Context, apiUrl: String?, clazz: Class<T>, callback: ParamsCallback<T>?) {
        if (!NetworkUtils.B()) {
            callback?.onFailure(0, context.resources.getString(R.string.net_error), null)
            return
        }
        val prepared = HttpParams()
        val mutable = callback!!.prepareParams(prepared)
        Logger.log("请求参数：" + JsonUtils.toJson(mutable))
        val base = buildBaseHeaders()
        val request = OkGo.get<T>(apiUrl).tag(context).headers("WeMeme-Signature", buildSignature(mutable, base))
        signRequest(request, base)
        request.params(mutable)
        attachCallback(request, clazz, context, callback)
    }

    /** POST 业务入口 */
    fun <T> post(context: Context, apiUrl: String?, clazz: Class<T>, callback: SignedParamsCallback<T>?) {
        execute(OkGo.post<T>(apiUrl), context, apiUrl, clazz, callback)
    }

    /** PUT 业务入口 */
    fun <T> put(context: Context, apiUrl: String?, clazz: Class<T>, callback: SignedParamsCallback<T>?) {
        execute(OkGo.put<T>(apiUrl), context, apiUrl, clazz, callback)
    }

    /** DELETE 业务入口 */
    fun <T> delete(context: Context, apiUrl: String?, clazz: Class<T>, callback: SignedParamsCallback<T>?) {
        execute(OkGo.delete<T>(apiUrl), context, apiUrl, clazz, callback)
    }

    /** 拉取二进制位图 */
    fun postForBitmap(context: Context, apiUrl: String?, listener: ImageRequestListener) {
        if (!NetworkUtils.B()) return
        val params = listener.prepareParams(HttpParams())
        OkGo.post<Bitmap>(apiUrl).tag(context).params(params).execute(ImageCallback(listener))
    }

    // ============================================================
    // 私有：execute —— 公共流程：参数取出 → 签名 → 加密 → 投递
    // ============================================================

    private fun <T> execute(request: BodyRequest<T, *>, context: Context, apiUrl: String?, clazz: Class<T>, callback: SignedParamsCallback<T>?) {
        if (!NetworkUtils.B()) {
            callback?.onFailure(0, context.resources.getString(R.string.net_error), null)
            return
        }
        val params = HashMap<String, Any>()
        callback?.addParams(params)
        Logger.log("请求参数：" + JsonUtils.toJson(params))
        val aesKey = StringUtils.getRandomString(32)
        val baseHeaders = buildBaseHeaders()
        request.tag(context).headers("WeMeme-Signature", sign(params, baseHeaders))
        signRequest(request, baseHeaders, aesKey)
        // body 编码 + 加密
        val encodedBody = BodyEncryptor.encrypt(params, aesKey) ?: "{}".toByteArray()
        request.p(false).upBytes(encodedBody, MediaType.parse("text/html;charset=utf-8"))
        attachCallback(request, clazz, context, callback)
    }

    private fun <T> attachCallback(request: Request<T, *>, clazz: Class<T>, context: Context, callback: ResponseCallback<T>?) {
        request.execute(SignedCallback(callback, context, clazz, clazz))
    }

    // ============================================================
    // 请求头注入：身份、设备、Ticket 与加密签名
    // ============================================================

    private fun signRequest(request: Request<*, *>, baseHeaders: HashMap<String, Any>, aesKey: String = StringUtils.getRandomString(32)) {
        request.headers("Authentication", UserPrefs.getAuthentication())
            .headers("User-Agent-Client", getUserAgentClient())
            .headers("User-Agent-NetWork", getUserAgentNetWork())
            .headers("User-Agent-Ticket", getTicket())
            .headers("User-Agent-Language", getCurrentLanguageCode().toUpperCase())
        val timestamp = baseHeaders["WeMeme-Timestamp"]
        try {
            val bytes = aesKey.toByteArray()
            val encryptedKey = Base64.encodeToString(
                CryptoUtils.encrypt(bytes, CryptoKeys.getSecretKey()),
                Base64.URL_SAFE or Base64.NO_WRAP,
            )
            val secret = StringUtils.encodeSecret(encryptedKey)
            val signature = StringUtils.digest(StringUtils.digest(encryptedKey) + timestamp)
            val ticket = CryptoUtils.encryptToString(bytes, CryptoKeys.getTicketKey())
            request.headers("Signature", signature)
            request.headers("Signature-Secret", URLEncoder.encode(secret))
            request.headers("Signature-Ticket", URLEncoder.encode(ticket))
            request.headers("Timestamp", timestamp.toString())
        } catch (e: Exception) {
        }
    }

    /** 参与签名的公共字段：身份、语言、时间戳与设备识别头 */
    private fun buildBaseHeaders(): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["Authentication"] = UserPrefs.getAuthentication()
        map["User-Agent-Language"] = getCurrentLanguageCode().toUpperCase()
        map["WeMeme-Timestamp"] = "" + System.currentTimeMillis().toString()
        map.putAll(getBaseHeaders())
        return map
    }

    private fun getUserAgentClient(): String {
        var client = ""
        try {
            client = StringUtils.getUserAgentClient(App.getInstance())
            Logger.log("User-Agent-Client : $client")
            client = URLEncoder.encode(client, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        return client
    }

    private fun getUserAgentNetWork(): String {
        var netWork = ""
        try {
            netWork = StringUtils.getUserAgentNetWork(App.getInstance())
            Logger.log("User-Agent-NetWork : $netWork")
            netWork = URLEncoder.encode(netWork, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        return netWork
    }

    // ============================================================
    // 错误码分发（保留原业务约定 200 / 401 / 402 / 412 / -100 / 200201 / 200202）
    // ============================================================

    private fun <T> dispatchResponse(response: T?, callback: ResponseCallback<T>?, context: Context) {
        if (callback == null) return
        if (response !is BaseResponse) {
            callback.onFailure(
                0,
                OkGo.getInstance().context.resources.getString(R.string.getdata_fail),
                null,
            )
            return
        }
        when (response.getCode()) {
            200 -> callback.onSuccess(response)
            401 -> {
                EventBus.getDefault().post("DOACTIVATION")
                callback.onFailure(response.getCode(), response.getMessage(), response)
            }
            402 -> {
                callback.onFailure(response.getCode(), response.getMessage(), response)
                ActivityUtils.startActivity(context, NewLoginActivity::class.java)
            }
            412 -> callback.onFailure(response.getCode(), response.getMessage(), response)
            -100 -> {
                callback.onFailure(response.getCode(), "", response)
                val dialog: AlertDialog = AlertDialog.Builder(context).create()
                DialogUtils.showMessageDialog(context, StringUtils.formatMessage(response.getMessage()), SafeHandler(MessageCallback), dialog)
            }
            200201 -> callback.onFailure(response.getCode(), response.getMessage(), response)
            200202 -> callback.onFailure(response.getCode(), response.getMessage(), response)
            else -> callback.onFailure(response.getCode(), StringUtils.formatMessage(response.getMessage()), response)
        }
    }

    // ============================================================
    // 回调 Message 处理：仅处理 8001
    // ============================================================

    private object MessageCallback : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            if (msg.what == 8001) {
                ActivityStackManager.getInstance().finishAll()
            }
            return false
        }
    }

    // ============================================================
    // 内部回调适配（私有静态类）
    // ============================================================

    private class SignedCallback<T>(
        private val callback: ResponseCallback<T>?,
        private val context: Context,
        private val clazz: Class<T>,
        superClazz: Class<T>,
    ) : EntityCallback<T>(superClazz) {
        override fun b(response: Response<T>?) {
            if (response != null) {
                dispatchResponse(response.body(), callback, context)
            } else {
                callback!!.onFailure(0, OkGo.getInstance().context.resources.getString(R.string.getdata_fail), null)
            }
        }

        override fun onSuccess(response: Response<T>?) {
            if (response != null) {
                dispatchResponse(response.body(), callback, context)
            } else {
                callback!!.onFailure(0, OkGo.getInstance().context.resources.getString(R.string.getdata_fail), null)
            }
        }
    }

    private class ImageCallback(private val listener: ImageRequestListener) : BitmapCallback() {
        override fun onSuccess(response: Response<Bitmap>) {
            listener.onBitmap(response.body())
        }
    }

    // ============================================================
    // 参数签名
    // ============================================================

    private fun buildSignature(params: HttpParams, secretParams: MutableMap<String, Any>): String {
        val newParams = if (params.urlParamsMap != null && params.urlParamsMap!!.size > 0) {
            HashMap<String, Any>().also { copy ->
                params.urlParamsMap!!.forEach { key, value -> copy[key] = value[0] } // value 实际是 List<String>，[0] 取首个
            }
        } else null
        return sign(newParams, secretParams)
    }

    /**
     * 合并参数后按 key 排序转 JSON，再取 MD5 作为签名。
     */
    private fun sign(params: Map<String, Any>?, secretParams: MutableMap<String, Any>): String {
        if (params != null) {
            secretParams.putAll(params)
        }
        val sortedJson = JsonUtils.toJson(TreeMap(secretParams))
        Logger.log("签名参数：$sortedJson")
        return MD5Util.encode(sortedJson)
    }

    // ============================================================
    // Ticket 维护
    // ============================================================

    fun getTicket(): String {
        if (StringUtils.isEmpty(Config.ticket)) {
            Config.ticket = SPUtils.getInstance().getString("TICKET", "") as String
            if (StringUtils.isEmpty(Config.ticket)) {
                Config.ticket = SpUtils.get(App.getInstance(), "TICKET", "") as String
                if (!StringUtils.isEmpty(Config.ticket)) {
                    SPUtils.getInstance().put("TICKET", Config.ticket)
                }
            }
        }
        return StringUtils.changeStrPosition2(Config.ticket)
    }

    // ============================================================
    // 网络联通判定
    // ============================================================

    /** The client as Java callers reach it: HttpClient.instance, HttpClient.NetworkStatusChecker. */
    @JvmField val instance = this

    object NetworkStatusChecker {
        @JvmStatic fun isNetworkAvailable(context: Context): Boolean = HttpClient.isNetworkAvailable(context)
    }

    fun isNetworkAvailable(context: Context): Boolean {
        return try {
            val cm = context.getSystemService("connectivity") as ConnectivityManager
            val networkInfo = cm.activeNetworkInfo
            networkInfo != null && networkInfo.isConnected
        } catch (e: Exception) {
            false
        }
    }

    // ============================================================
    // Base headers（设备识别头，懒加载）
    // ============================================================

    private val userAgentHeaders: HashMap<String, Any> by lazy {
        HashMap<String, Any>().apply {
            put("User-Agent-Platform", "android")
            put("User-Agent-Device-Type", Build.MODEL.replace('/', '_'))
            put("User-Agent-Device-Id", DeviceInfo.getDeviceId(App.getInstance()))
            put("User-Agent-Channel", StringUtils.getChannel(App.getInstance()))
            put("User-Agent-System-Version", Build.VERSION.RELEASE)
            put("User-Agent-App-Version", DeviceInfo.getAppVersion(App.getInstance()))
        }
    }

    private fun getBaseHeaders(): HashMap<String, Any> = userAgentHeaders
}
