package com.vallaria.taptop.ui.tools.task

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle

import com.vallaria.taptop.common.net.HttpClient
import com.vallaria.taptop.model.response.TurntableNoviceResponse

internal class TurntableNoviceCallback(private val context: Context, private val type: Int) : HttpClient.ParamsCallback<TurntableNoviceResponse?> {
    override fun prepareParams(params: com.lzy.okgo.model.HttpParams): com.lzy.okgo.model.HttpParams {
        return params
    }

    override fun onSuccess(response: TurntableNoviceResponse?) {
        // A missing response or missing data counts as -1, which is never shown.
        val restCount: Int = if (response?.data == null) -1 else response.data.restCount
        // The count is stored before the state check, so it stays pending when the activity is not
        // RESUMED.
        TaskManager2.setPendingTipAmount(restCount)
        if (TaskManager2.getPendingTipAmount() > 0 && context is AppCompatActivity) {
            if ((context).lifecycle.currentState == Lifecycle.State.RESUMED) {
                TaskManager2.showNoviceTurntableFor(context, type.toString())
                // Reset to -1 right after showing, so the same count is not shown again.
                TaskManager2.setPendingTipAmount(-1)
            }
        }
    }

    override fun onFailure(code: Int, message: String?, response: TurntableNoviceResponse?) {}
}
