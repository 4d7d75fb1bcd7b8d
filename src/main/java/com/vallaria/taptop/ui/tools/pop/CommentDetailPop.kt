/*
 * Shows one review in a bottom-sheet popup with the author's avatar, HTML content and like state.
 * It also forwards the like and report actions to a handler. Liking sends message 10001 carrying
 * the review. Reporting dismisses this popup, sends 20001 carrying the report popup, and shows
 * that popup 100 ms later. refreshItem lets a caller swap the review and redraw without recreating
 * the popup.
 */
package com.vallaria.taptop.ui.tools.pop

import android.annotation.SuppressLint
import android.content.Context
import android.os.Message
import android.text.Html
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.vallaria.taptop.R
import com.vallaria.taptop.model.response.DetailReviewItem
import com.vallaria.taptop.ui.tools.FrescoImageHelper
import com.vallaria.taptop.util.SafeHandler
import com.vallaria.taptop.widget.MySimpleDraweeView

@SuppressLint("ViewConstructor")
class CommentDetailPop(context: Context, var item: DetailReviewItem?, handler: SafeHandler) :
    BottomSheetBehaviorPopView(context, handler) {
    /**
     * Created once on the first report click and reused; it keeps the item held at that moment, so
     * a later refreshItem does not reach it.
     */
    private val reportPop by lazy { ReportCommentPop(context, this.item, handler) }

    override fun getPopupLayoutId(): Int {
        return R.layout.pop_video_comment
    }
    private fun refreshUI() {
        if (item != null) {
            // 用户头像
            FrescoImageHelper.loadImage(
                item?.member?.portrait,
                this.findViewById<MySimpleDraweeView>(R.id.sv_user_avatar)
            )

            // 评论
            val tvComment: TextView = findViewById(R.id.tv_comment)
            // A null content renders as empty text.
            tvComment.text = Html.fromHtml(item?.content ?: "")

            // 点赞按钮
            val tvThumbsUp: TextView = findViewById(R.id.tv_thumbs_up)
            // The button shows as selected only when liked equals exactly 1.
            tvThumbsUp.isSelected = item?.liked == 1
        }
    }

    override fun onCreate() {
        // 刷新ui
        refreshUI()

        // 防止点击到下层的view
        getChildAt(0).setOnClickListener(EmptyClickListener)

        // 点赞和取消点赞的按钮
        findViewById<TextView>(R.id.tv_thumbs_up).setOnClickListener {
            val message = Message()
            message.what = 10001
            message.obj = item
            safeHandler.sendMessage(message)
        }

        findViewById<TextView>(R.id.tv_report).setOnClickListener {
            dismiss()
            val message = Message()
            message.what = 20001
            message.obj = reportPop
            safeHandler.sendMessage(message)
            // Waits 100 ms so the report popup opens after this popup has begun dismissing.
            handler.postDelayed({
                XPopup.Builder(context)
                    .H(false)
                    .T(popupInfo?.n)
                    .asCustom(reportPop)
                    .show()
            }, 100)
        }
    }

    /**
     * Replaces the shown review and redraws the views from it.
     */
    fun refreshItem(item: DetailReviewItem?) {
        this.item = item
        refreshUI()
    }

    /**
     * Consumes clicks without acting on them.
     */
    private object EmptyClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }

}
