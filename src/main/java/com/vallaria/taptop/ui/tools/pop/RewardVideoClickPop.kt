/*
 * Builds a centered, scaling dialog for a reward-video task that shows the task's name and reward.
 * The close icon just dismisses it. The watch button dismisses it and then asks TaskManager to
 * show the ad for that task at the given ad position.
 */
package com.vallaria.taptop.ui.tools.pop

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.vallaria.taptop.R
import com.vallaria.taptop.model.response.TasksItem
import com.vallaria.taptop.ui.activity.base.BaseActivity
import com.vallaria.taptop.ui.tools.task.TaskManager

/**
 * Shown before a reward-video task's ad on the first click of a while: the task and its reward,
 * with a button that plays the ad (at ad position adType) for the task.
 */
object RewardVideoClickPop {

    fun show(activity: BaseActivity, adType: String, task: TasksItem) {
        XPopup.Builder(activity)
            .E(true)
            .F(false)
            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
            .asCustom(ClickPop(activity, adType, task))
            .show()
    }

    @SuppressLint("ViewConstructor")
    private class ClickPop(private val activity: BaseActivity, private val adType: String, private val task: TasksItem) :
        BasePopupView(activity) {

        override fun getPopupLayoutId() = R.layout.pop_reward_video_click

        override fun onCreate() {
            super.onCreate()
            findViewById<TextView>(R.id.tv_reward_title).text = task.name ?: ""
            // The display reward is used when present; otherwise the raw profit is.
            val profit = task.displayProfit ?: task.profit
            // A missing or empty reward leaves the line blank rather than showing a bare "+"; e.g.
            // "10" shows as "+10".
            findViewById<TextView>(R.id.tv_reward_profit).text = if (profit.isNullOrEmpty()) "" else "+$profit"
            findViewById<View>(R.id.iv_reward_close).setOnClickListener { dismiss() }
            findViewById<View>(R.id.tv_reward_watch).setOnClickListener {
                // Dismisses before handing off to TaskManager, so the pop is already closing when
                // the ad is requested.
                dismiss()
                TaskManager.showAdForTask(activity, adType, task)
            }
        }
    }
}
