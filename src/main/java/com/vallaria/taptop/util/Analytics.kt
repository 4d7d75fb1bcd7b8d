/*
 * Sends numbered events to Umeng (MobclickAgent) and Firebase Analytics under the name "in_" plus
 * the id, and also forwards page start and end and user properties. Each logging variant builds or
 * takes a Bundle and ends in sendEvent, with exceptions swallowed so callers never see analytics
 * failures. The shared publicParams map is copied into the Firebase bundle only.
 */
package com.vallaria.taptop.util

import android.annotation.SuppressLint
import android.os.Bundle
import android.provider.Settings
import com.blankj.utilcode.util.l0
import com.google.firebase.analytics.FirebaseAnalytics
import com.umeng.analytics.MobclickAgent
import com.vallaria.taptop.ui.App
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap

// 埋点数据统计
object Analytics {

@JvmStatic val publicParams = HashMap<String, String>()
val extraTag = ""

@SuppressLint("HardwareIds")
@JvmStatic fun getAndroidId(): String {
    return Settings.Secure.getString(App.getInstance().contentResolver, Settings.Secure.ANDROID_ID)
}

@JvmStatic @JvmOverloads
fun logEventWithBundle(id: Int, bundle: Bundle? = null) {
    try {
        sendEvent(id, bundle)
    } catch (e: Exception) {
    }
}

@JvmStatic fun logEventBlock(id: Int, block: BundleBlock) {
    try {
        val bundle = Bundle()
        block.apply(bundle)
        sendEvent(id, bundle)
    } catch (e: Exception) {
    }
}

@JvmStatic fun logEventLambda(id: Int, block: Bundle.() -> Unit = {}) {
    try {
        val bundle = Bundle()
        bundle.run(block)
        sendEvent(id, bundle)
    } catch (e: Exception) {
    }
}

@JvmStatic @JvmOverloads fun sendEvent(id: Int, bundle: Bundle? = null) {
    // An id of 0 means no event, so neither service is called.
    if (id == 0) {
        return
    }

    val b = bundle ?: Bundle()
    // Only non-null values are kept; for example, a bundle {a=1, b=null} reaches Umeng as {a=1},
    // and an empty result falls back to the plain onEvent call.
    val nap = HashMap<String, Any>()

    if (!b.isEmpty) {
        for (key in b.keySet()) {
            val value = b[key]
            if (null != value)  {
                nap[key] = value
            }
        }
    }

    if (nap.size > 0) {
        MobclickAgent.onEventObject(App.getInstance(), "in_$id", nap)
    } else {
        MobclickAgent.onEvent(App.getInstance(), "in_$id")
    }

    // This runs after the Umeng call, so public params reach Firebase alone; they are written into
    // the caller's own bundle and override equal keys, while empty keys or values are skipped.
    if (publicParams.isNotEmpty()) {
        for ((key, value) in publicParams) {
            if (!StringUtils.isEmpty(key) && !StringUtils.isEmpty(value)) {
                b.putString(key, value)
            }
        }
    }
    // This has its own catch, so a Firebase failure does not undo the Umeng event already sent.
    try {
        FirebaseAnalytics.getInstance(App.getInstance()).logEvent("in_$id", b)
    } catch (e:Exception) {
    }
}

@JvmStatic fun getNetworkType(): String {
    // Only two results exist: "mobile" when l0.D() is true, otherwise "wifi".
    return if (l0.D()) "mobile" else "wifi"
}

@JvmStatic fun onPageEnd(page: String) {
    MobclickAgent.onPageEnd(page)
    Logger.d("doCount onPageEnd " + page)
}

@JvmStatic fun onPageStart(page: String) {
    MobclickAgent.onPageStart(page)
    Logger.d("doCount onPageStart " + page)
}

/**
 * The same key and value go to both services; if the JSON put fails, an empty object is still
 * registered with Umeng.
 */
@JvmStatic fun registerProperty(key: String, value: String) {
    FirebaseAnalytics.getInstance(App.getInstance()).setUserProperty(key, value)
    val jsonObj = JSONObject()
    try {
        jsonObj.put(key, value)
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    MobclickAgent.registerPreProperties(App.getInstance(), jsonObj)
}

@JvmStatic
fun logEvent(id: Int) {
    logEventWithBundle(id)
}

/**
 * These aliases all share the paths above, and the id-only ones end in logEventWithBundle with no
 * bundle.
 */
@JvmStatic fun logEvent(id: Int, block: Bundle.() -> Unit) = logEventLambda(id, block)
@JvmStatic fun report(id: Int, block: BundleBlock) = logEventBlock(id, block)
@JvmStatic fun reportBundle(id: Int, bundle: Bundle?) = logEventWithBundle(id, bundle)
@JvmStatic fun reportEvent(id: Int) = logEvent(id)
@JvmStatic fun trackEvent(id: Int) = logEvent(id)
@JvmStatic fun logEventDefault(id: Int) = logEvent(id)
}
