package com.vallaria.taptop.ui.tools.pop

import android.annotation.SuppressLint
import android.os.Message
import android.view.Gravity
import android.view.View
import com.blankj.utilcode.util.a1
import com.vallaria.taptop.R
import com.vallaria.taptop.model.Platform
import com.vallaria.taptop.ui.activity.base.BaseActivity
import com.vallaria.taptop.util.SafeHandler
import com.vallaria.taptop.widget.popup.PopupBuilder

/**
 * The "more" sheet of a video: share to an app (message 2004 with the Platform), copy the link
 * (2003), send by SMS (2005), not interested (2001) or report with a reason (20002, reason index in
 * arg1); the page acts on the messages. With resetTouchEvent it also tells the page when it shows
 * (40001) and goes (40002), so the page can take its touch handling back.
 */
@SuppressLint("ViewConstructor")
class VideoHomeToolPopWindow(private val activity: BaseActivity, handler: SafeHandler) :
    BottomSheetBehaviorPopView(activity, handler) {

    var resetTouchEvent = true

    override fun getPopupLayoutId() = R.layout.pop_video_tool

    override fun onCreate() {
        super.onCreate()
        mapOf(
            R.id.shareToFacebook to "facebook", R.id.shareToMessenger to "messenger",
            R.id.shareToWhatsapp to "whatsapp", R.id.shareToTwitter to "twitter"
        ).forEach { (id, name) -> findViewById<View>(id).setOnClickListener { send(2004, Platform(name)) } }
        findViewById<View>(R.id.copyLink).setOnClickListener { send(2003) }
        findViewById<View>(R.id.tv_tool_sms).setOnClickListener { send(2005) }
        findViewById<View>(R.id.tv_tool_not_interested).setOnClickListener { send(2001) }
        findViewById<View>(R.id.tv_tool_report).setOnClickListener {
            dismiss()
            showReasons()
        }
        findViewById<View>(R.id.tv_tool_cancel).setOnClickListener { dismiss() }
    }

    private fun send(what: Int, obj: Any? = null, arg1: Int = 0) {
        val message = Message()
        message.what = what
        message.obj = obj
        message.arg1 = arg1
        safeHandler.sendMessage(message)
        if (what < 40000) dismiss()
    }

    private fun showReasons() {
        PopupBuilder.with(activity).setLayout(R.layout.layout_pop_report_select).setWidth(a1.g())
            .setOnViewCreated { view, popup ->
                view.findViewById<View>(R.id.iv_close_pop)?.setOnClickListener { popup.dismiss() }
                ReportCommentPop.REASONS.forEachIndexed { index, id ->
                    view.findViewById<View>(id)?.setOnClickListener {
                        popup.dismiss()
                        send(20002, null, index)
                    }
                }
            }
            .showAtLocation(activity.window.decorView, Gravity.BOTTOM, 0, 0)
    }

    override fun onShow() {
        super.onShow()
        if (resetTouchEvent) send(40001, this)
    }

    override fun onDismiss() {
        super.onDismiss()
        if (resetTouchEvent) send(40002, this)
    }
}
