/*
 * Drives a tip banner whose content slides horizontally into view, stays for a display time, then
 * slides back out, tracked by a small state machine (HIDDEN, SHOWING, SHOWN, HIDING). show() binds
 * text from a config item and calls dispatchState(), which either starts the slide-in or queues
 * itself to run after a slide-out that is still running. Animation end listeners set the settled
 * state and run one queued Runnable (pendingAfterShow or pendingAfterHide), so calls made
 * mid-animation take effect afterwards. The timer holds the auto-hide task, whose deadline
 * nextHideTime is checked by scheduleHide() before it calls slideOut(); taps go through
 * scheduleHide() and post an EventBus message chosen by the config's type.
 */
package com.vallaria.taptop.ui.tools.task

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.a1
import com.blankj.utilcode.util.d1
import com.blankj.utilcode.util.l_2
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundFrameLayout
import com.vallaria.taptop.R
import com.vallaria.taptop.model.msg.FastPlayVideoMsg
import com.vallaria.taptop.model.response.CommonConfigItem
import com.vallaria.taptop.ui.App
import com.vallaria.taptop.ui.tools.UserPrefs
import com.vallaria.taptop.util.FontUtils
import com.vallaria.taptop.util.SafeHandler
import org.greenrobot.eventbus.EventBus
import kotlin.math.abs

class VideoTipBanner(tipView: View) {

    val contentLayout: LinearLayout
    private val tipFrame: View
    private val clickArea: LinearLayout
    private val titleView: TextView
    private val highlightView: TextView
    private val rewardFrame: QMUIRoundFrameLayout
    /**
     * Full travel of a slide: the hidden position is -slideDistance and the shown position is 0,
     * and both slide durations are scaled against this value.
     */
    private var slideDistance: Float = ((a1.g()) .toFloat()) - d1.b(24f)
    private var clickState: Int = -1
    private val timer: SafeHandler
    /**
     * Starts as STATE_HIDDEN, matching the hidden translation set in init.
     */
    private var state: Int = 4
    private val autoHideTask: Runnable
    private val stateUpdateTask: Runnable
    val config: CommonConfigItem?
    private var pendingAfterShow: Runnable? = null
    private var pendingAfterHide: Runnable? = null
    /**
     * Wall-clock deadline for auto-hide, set when the banner settles into SHOWN; scheduleHide()
     * uses it to repost the remaining wait instead of hiding early.
     */
    private var nextHideTime: Long = 0L

    companion object {
        private const val DISPLAY_DURATION_MS = 5000
        private const val LONG_DELAY_MS = 10000
        private const val SLIDE_DURATION_MS = 800
        private const val STATE_HIDDEN = 4
        private const val STATE_HIDING = 3
        private const val STATE_SHOWING = 1
        private const val STATE_SHOWN = 2
    }
    // 集成状态机：SHOWING(滑入中) → SHOWN(已显示) → HIDING(隐藏中) → HIDDEN(已隐藏)
    // 动画过程中的操作先暂存，待动画结束后再执行

    init {
        this.contentLayout = tipView.findViewById(R.id.ll_video_tip_content)
        this.tipFrame = tipView.findViewById(R.id.fl_tip_content)
        this.clickArea = tipView.findViewById(R.id.ll_video_tip_content)
        this.titleView = tipView.findViewById(R.id.tv_video_tip)
        this.highlightView = tipView.findViewById(R.id.tv_video_tip_money)
        this.rewardFrame = tipView.findViewById(R.id.cl_reward_content)
        this.timer = SafeHandler()
        this.autoHideTask = Runnable { this.scheduleHide(false) }
        this.stateUpdateTask = Runnable { this.dispatchState() }
        // Park the content at the hidden position so the first slideIn() has the full distance to
        // travel.
        contentLayout.translationX = -slideDistance

        val appInstance = App.getInstance()
        val key = "DICT_GUIDE_VIDEO_BANNER"
        // Read once at construction and kept for the banner's lifetime; bindText() and the click
        // handler both read this item.
        this.config = UserPrefs.getCommonConfig(appInstance, key)
        clickArea.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // clickArea is the same view as contentLayout. A tap hides the banner (at once, or
                // when its display time ends) before acting on the configured type; a missing
                // config or an unknown type only hides it.
                scheduleHide(true)
                val commonConfig = config

                // 由配置决定点击后的跳转目的地
                val typeCode = commonConfig?.getValue("type")
                if (typeCode != null) {
                    when (typeCode) {
                        "1" -> {
                            val f = EventBus.getDefault()
                            val smsWrapperMsg = FastPlayVideoMsg()
                            smsWrapperMsg.setDoCountType("3")
                            f.post(smsWrapperMsg)
                        }
                        "2" -> EventBus.getDefault().post("HOME_SHOW_TASK_LIST")
                        "3" -> EventBus.getDefault().post("HOME_SHOW_USERCENTER")
                    }
                }
            }
        })
        val fontUtils = FontUtils.getMoneyTypeface()
        highlightView.typeface = fontUtils
    }

    /**
     * SHOWN starts the display countdown, HIDDEN slides in and re-dispatches on arrival, and
     * HIDING queues a re-dispatch for when the slide-out ends; SHOWING falls through every branch
     * and does nothing.
     */
    private fun dispatchState() {
        if (state == STATE_SHOWN) {
            timer.removeCallbacksAndMessages(null as Any?)
            this.nextHideTime = System.currentTimeMillis() + DISPLAY_DURATION_MS
            timer.postDelayed(this.autoHideTask, DISPLAY_DURATION_MS.toLong())
        } else if (state == STATE_HIDDEN) {
            // The re-dispatch after the slide-in lands in the SHOWN branch, which clears every
            // callback on timer and then schedules autoHideTask after the display duration.
            this.pendingAfterShow = this.stateUpdateTask
            slideIn()
        } else if (state == STATE_HIDING) {
            this.pendingAfterHide = this.stateUpdateTask
        }
    }

    private fun slideOut() {
        val toX = -slideDistance
        val viewTransX = contentLayout.translationX
        // Duration scales with the distance left at 800 ms per full slideDistance: from 0 it is
        // 800 ms, from -slideDistance/2 it is 400 ms.
        val duration = (abs(toX - viewTransX) / slideDistance * 800.0F).toLong()
        val obj = contentLayout
        val translateAnim =
            ObjectAnimator.ofFloat(obj, android.view.View.TRANSLATION_X, *floatArrayOf(obj.translationX, toX))
                .setDuration(duration)

        translateAnim.addListener(object : Animator.AnimatorListener {
            // 动画结束：进入 HIDDEN，并执行排队中的操作
            override fun onAnimationEnd(animation: Animator) {
                state = STATE_HIDDEN
                tipFrame.visibility = View.GONE
                val bg = rewardFrame.background
                bg as QMUIRoundButtonDrawable
                val q = ContextCompat.getColor(tipFrame.context, R.color.bg_b3000000)
                val csl = ColorStateList.valueOf(q)
                bg.setBgData(csl)
                // The slot is cleared before the action runs, so an action that queues a new
                // pendingAfterHide is not wiped out afterwards.
                val actionPtr = pendingAfterHide
                pendingAfterHide = null
                if (actionPtr != null) {
                    actionPtr.run()
                }
            }

            override fun onAnimationStart(animation: Animator) {
                state = STATE_HIDING
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        translateAnim.start()
    }

    private fun slideIn() {
        tipFrame.visibility = View.VISIBLE
        val bg = rewardFrame.background
        bg as QMUIRoundButtonDrawable
        val csl = ColorStateList.valueOf(-0x1000000)
        bg.setBgData(csl)
        val viewTransX = contentLayout.translationX
        // At 0 no animator runs and no end listener fires, so state keeps its value and
        // pendingAfterShow is left queued.
        if (abs(viewTransX) == 0.0f) {
            return  // nothing to do
        }
        val duration = (abs(0.0F - viewTransX) / slideDistance * 800.0F).toLong()
        val obj = contentLayout
        val translateAnim =
            ObjectAnimator.ofFloat(obj, android.view.View.TRANSLATION_X, *floatArrayOf(obj.translationX, 0.0F))
                .setDuration(duration)

        translateAnim.addListener(object : Animator.AnimatorListener {
            // 动画结束：进入 SHOWN，并执行排队中的操作
            override fun onAnimationEnd(animation: Animator) {
                // SHOWN is set only here, so scheduleHide() ignores requests until the slide-in
                // has completed.
                state = STATE_SHOWN
                val actionPtr = pendingAfterShow
                pendingAfterShow = null
                if (actionPtr != null) {
                    actionPtr.run()
                }
            }

            override fun onAnimationStart(animation: Animator) {
                state = STATE_SHOWING
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        translateAnim.start()
    }

    // 记录已展示过提示，并设置标题与高亮文案
    private fun bindText() {
        l_2.k().C("HAS_SHOW_VIDEO_TIME_TIP", true)
        titleView.setText(config?.getValue("title") ?: "")
        highlightView.setText(config?.getValue("highlight") ?: "")
    }

    /**
     * Acts only in SHOWN: before the deadline it reposts autoHideTask for the time left (3000 ms
     * if called 2000 ms after the deadline was set), and at or after the deadline it starts
     * slideOut().
     */
    fun scheduleHide(isClick: Boolean = false) {
        // 点击时重置点击状态；状态为 2 时跳过
        if (isClick) {
            clickState = -1
        }
        // A tap resets clickState to -1 just above, so this check never blocks a tap.
        if (clickState == 2) {
            return
        }

        if (state != STATE_SHOWN) {
            return
        }

        val currentTimeMillis = System.currentTimeMillis()
        val obj = this.nextHideTime
        if (currentTimeMillis < obj) {
            timer.removeCallbacksAndMessages(null as Any?)
            timer.postDelayed(this.autoHideTask, nextHideTime - System.currentTimeMillis())
        } else {
            slideOut()
        }
    }

    /**
     * While SHOWING or SHOWN, show() queues itself to run after the banner next finishes hiding.
     * scheduleHide(true) only keeps the existing deadline, so the repeat follows the end of the
     * current display. During SHOWING, scheduleHide() returns at once, but the re-show is still
     * queued.
     */
    fun show() {
        if (state == STATE_SHOWING || state == STATE_SHOWN) {
            scheduleHide(true)
            this.pendingAfterHide = object : Runnable {
                override fun run() {
                    show()
                }
            }
            return
        }

        // Text is bound before the state is acted on, so a call during HIDING changes the text on
        // the banner that is still sliding out.
        bindText()
        dispatchState()
    }
}
