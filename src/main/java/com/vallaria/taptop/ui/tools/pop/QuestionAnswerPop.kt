package com.vallaria.taptop.ui.tools.pop

import android.annotation.SuppressLint
import android.view.View
import com.lxj.xpopup.core.BasePopupView
import com.vallaria.taptop.R
import com.vallaria.taptop.ui.activity.base.BaseActivity

/**
 * The Q&A hint at the bottom of the detail page: slide on for the next question.
 */
@SuppressLint("ViewConstructor")
class QuestionAnswerPop(activity: BaseActivity) : BasePopupView(activity) {

    override fun getPopupLayoutId() = R.layout.pop_question_answer

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.tv_answer_ok).setOnClickListener { dismiss() }
    }
}
