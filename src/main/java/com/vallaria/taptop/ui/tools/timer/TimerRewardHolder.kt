/*
 * Binds one timer reward layout and switches it between the animated hand, the coin count and a
 * coin-result Lottie animation. Construction prepares the result animation, starts the coin
 * image's frame animation, builds the task tip view and video banner, and sends taps on the reward
 * content to IncentiveTimerManager's task list listener. Holders compare and hash by tag, so a set
 * or map can find a holder by the tag it was built with.
 */
package com.vallaria.taptop.ui.tools.timer

import android.annotation.SuppressLint
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.vallaria.taptop.R
import com.vallaria.taptop.model.response.TimerCoinsResultData
import com.vallaria.taptop.ui.tools.FrescoImageHelper
import com.vallaria.taptop.ui.tools.task.HomeTaskTipView
import com.vallaria.taptop.ui.tools.task.TaskTipManager
import com.vallaria.taptop.ui.tools.task.VideoTipBanner
import com.vallaria.taptop.util.ScreenUtils
import com.vallaria.taptop.widget.NumCount

class TimerRewardHolder(
    val rootView: View,
    val tag: Any,
) {
    /**
     * Refers to rootView itself, so hiding or showing it affects the whole reward layout.
     */
    private var container: View? = rootView
    var rewardContentView: View? = rootView.findViewById(R.id.rl_reward_content)
    private var handView: View? = rootView.findViewById(R.id.iv_small_hand)
    private var countView: NumCount? = rootView.findViewById(R.id.tv_coin_count)
    private var coinsContentView: View? = rootView.findViewById(R.id.ll_coins_content)
    private var coinResultView: LottieAnimationView? = rootView.findViewById(R.id.av_coin_result)

    /**
     * Runs before coinImageView below is assigned, because Kotlin runs property initializers and
     * init blocks in source order. It loads into coinResultView the same asset that showCoinResult
     * plays.
     */
    init {
        FrescoImageHelper.showLottieFrame(
            rootView.context,
            coinResultView,
            "coin_get_small.json",
            "images_coin_get/",
            1f, 1f,
        )
    }

    private var coinImageView: ImageView? = rootView.findViewById(R.id.iv_coin)
    private val taskView: HomeTaskTipView

    val taskRewardView: VideoTipBanner

    /**
     * taskView and taskRewardView are non-null vals, so they must be assigned here;
     * setRewardClickListener relies on taskView.
     */
    init {
        // The animation starts only when the image's drawable is an AnimationDrawable; any other
        // drawable stays static.
        coinImageView?.let {
            (it.drawable as? AnimationDrawable)?.start()
        }

        taskView = HomeTaskTipView(rootView)
        TaskTipManager.init(rootView.context, rootView, taskView)
        taskRewardView = VideoTipBanner(rootView)

        rootView.findViewById<View>(R.id.cl_reward_content)
            .setOnClickListener(IncentiveTimerManager.taskListClickListener)
    }

    fun hideContainer() {
        container?.visibility = View.GONE
    }

    /**
     * Holders with equal tags are equal even if they wrap different views. Otherwise this falls
     * back to identity, which keeps it consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (other is TimerRewardHolder) {
            if (other.tag == tag) return true
        }
        return super.equals(other)
    }

    fun hideHand() {
        handView?.also {
            it.animation = null
            it.visibility = View.GONE
        }
    }

    /**
     * When coinResultAnim is false, the result view is shown with whatever frame it already holds,
     * such as the one loaded at construction.
     */
    fun showCoinResult(coinResultAnim: Boolean) {
        coinsContentView?.visibility = View.GONE
        coinResultView?.visibility = View.VISIBLE
        if (coinResultAnim) {
            FrescoImageHelper.playLottieAnimation(
                rootView.context,
                coinResultView,
                "coin_get_small.json",
                "images_coin_get/",
                1f,
            )
        }
    }

    fun showCoinContent() {
        coinsContentView?.visibility = View.VISIBLE
        coinResultView?.visibility = View.GONE
    }

    override fun hashCode(): Int {
        return tag.hashCode()
    }

    @SuppressLint("SetTextI18n")
    fun updateCount(coins: Float, reward: TimerCoinsResultData?) {
        countView?.setCountText(coins, "+", null)
    }

    /**
     * The same listener goes on the whole layout and on the task tip container, so a tap on either
     * one behaves alike.
     */
    fun setRewardClickListener(listener: View.OnClickListener) {
        container?.setOnClickListener(listener)
        taskView.container.setOnClickListener(listener)
    }

    fun showContainer() {
        container?.visibility = View.VISIBLE
    }

    fun showHand() {
        // Does nothing when the layout has no hand view.
        handView?.let {
            it.visibility = View.VISIBLE
            ScreenUtils.startHandAnimation(
                it.context,
                it
            )
        }
    }
}
