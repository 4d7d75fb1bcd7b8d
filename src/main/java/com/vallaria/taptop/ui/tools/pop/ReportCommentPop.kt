package com.vallaria.taptop.ui.tools.pop

import android.annotation.SuppressLint
import android.content.Context
import android.os.Message
import android.view.View
import com.vallaria.taptop.R
import com.vallaria.taptop.model.response.DetailReviewItem
import com.vallaria.taptop.util.SafeHandler

/**
 * The reasons to report a comment, from the comment's menu: the chosen reason's index goes to the
 * page as message 20003 with the comment, which sends the report.
 */
@SuppressLint("ViewConstructor")
class ReportCommentPop(context: Context, private val item: DetailReviewItem?, handler: SafeHandler) :
    BottomSheetBehaviorPopView(context, handler) {

    override fun getPopupLayoutId() = R.layout.layout_pop_report_select

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.iv_close_pop)?.setOnClickListener { dismiss() }
        REASONS.forEachIndexed { index, id ->
            findViewById<View>(id)?.setOnClickListener {
                val message = Message()
                message.what = 20003
                message.obj = item
                message.arg1 = index
                safeHandler.sendMessage(message)
                dismiss()
            }
        }
    }

    companion object {
        val REASONS = intArrayOf(R.id.tv_item_00, R.id.tv_item_01, R.id.tv_item_02, R.id.tv_item_03, R.id.tv_item_04)
    }
}
