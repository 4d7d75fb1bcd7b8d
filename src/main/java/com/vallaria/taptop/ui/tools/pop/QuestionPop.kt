/*
 * A bottom-sheet pop showing one question's text and a summary line. The item can be swapped while
 * the pop is open, and each swap redraws the same two text views.
 */
package com.vallaria.taptop.ui.tools.pop

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.vallaria.taptop.R
import com.vallaria.taptop.model.response.MyQuestionItem
import com.vallaria.taptop.ui.activity.base.BaseActivity
import com.vallaria.taptop.util.SafeHandler

/**
 * A question asked about the video: its text, the reward and how many joined; refreshItem shows
 * another one in the same pop.
 */
@SuppressLint("ViewConstructor")
class QuestionPop(activity: BaseActivity, private var item: MyQuestionItem?, handler: SafeHandler) :
    BottomSheetBehaviorPopView(activity, handler) {

    override fun getPopupLayoutId() = R.layout.pop_question

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.iv_question_close).setOnClickListener { dismiss() }
        refreshUI()
    }

    fun refreshItem(item: MyQuestionItem?) {
        this.item = item
        refreshUI()
    }

    private fun refreshUI() {
        // Before the layout exists this lookup gives null, so a refreshItem call that early only
        // stores the item, and onCreate draws it later.
        val question = findViewById<TextView>(R.id.tv_question) ?: return
        question.text = item?.question ?: ""
        // Profit and join count, e.g. profit "5" and join 12 give "5  ·  12". A null profit leaves
        // that part empty, and a null item blanks the whole line.
        findViewById<TextView>(R.id.tv_question_info).text =
            item?.let { "${it.profit ?: ""}  ·  ${it.join}" } ?: ""
    }
}
