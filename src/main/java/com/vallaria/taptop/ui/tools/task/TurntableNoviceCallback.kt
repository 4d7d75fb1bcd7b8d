package com.vallaria.taptop.ui.tools.task

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.vallaria.taptop.common.net.HttpClient
import com.vallaria.taptop.model.response.TurntableNoviceResponse
import com.lzy.okgo.model.HttpParams

class TurntableNoviceCallback(private val context: Context, private val type: Int) : HttpClient.ParamsCallback<TurntableNoviceResponse> {

    override fun onSuccess(t: TurntableNoviceResponse?) {
        val config = t?.data
        // A missing response or missing data stores -1 as guideStatus.
        val restCount = if (t != null && config != null) { config.restCount } else { -1 }
        TaskManager.guideStatus = restCount
        if (TaskManager.guideStatus > 0) {
            // Shown only to a resumed activity; otherwise guideStatus keeps the positive count.
            if (context is AppCompatActivity && context.lifecycle.currentState == Lifecycle.State.RESUMED) {
                TaskManager.showNoviceTurntableOf(context, type.toString())
                // Reset to -1 once the novice turntable has been shown.
                TaskManager.guideStatus = -1
            }
        }
    }

    override fun onError(code: Int, msg: String?, t: TurntableNoviceResponse?) {
    }

    override fun prepareParams(params: HttpParams): HttpParams {
        return params
    }

}
