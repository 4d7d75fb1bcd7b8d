/*
 * Animates a task tip in and out of a container and shows the task's reward as text. updateTask
 * maps the task's finishStatus to taskState, sets the label and drives runStateMachine.
 * runStateMachine slides the container in, holds it for SHOW_DELAY_MS, then hides it through
 * scheduleAutoHide and animateOut. animState changes only in the translation animators' listeners,
 * and pendingShow and pendingHide queue the next step until the running animation ends. If a
 * different task arrives while the tip is up, the tip is hidden first and the new task is replayed
 * from pendingHide.
 */
package com.vallaria.taptop.ui.tools.task

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.d1
import com.vallaria.taptop.R
import com.vallaria.taptop.model.response.TasksItem
import com.vallaria.taptop.util.Analytics
import com.vallaria.taptop.util.SafeHandler

class HomeTaskTipView(tipView: View) {
    val container: LinearLayout
    private val label: TextView

    /**
     * Set in updateTask from finishStatus (1 for 0 or 2, 0 for -1, otherwise -1);
     * scheduleAutoHide(true) resets it to -1, and a value of 2 stops the auto-hide.
     */
    private var taskState = -1

    init {
        container = tipView.findViewById(R.id.ll_tip_content)
        label = tipView.findViewById(R.id.tv_tip)

        // Starts pushed down by the same amount as offsetY and fully transparent, which matches
        // the initial STATE_HIDDEN.
        container.translationY = d1.b(34f).toFloat()
        container.alpha = 0f
        container.visibility = View.GONE
    }

    var task: TasksItem? = null
    private val offsetY = d1.b(34f).toFloat()
    private val scheduler: SafeHandler = SafeHandler()
    /**
     * Written only by the translation animators' listeners, so it changes when an animation starts
     * or ends, not when a transition is requested.
     */
    private var animState: Int = STATE_HIDDEN
    /**
     * One-shot callbacks that are run and cleared when the show or hide animation ends; a later
     * assignment replaces an earlier one.
     */
    private var pendingShow: Runnable? = null
    private var pendingHide: Runnable? = null

    // Moves the tip through its show / wait / hide cycle depending on the current animation state
    private fun runStateMachine() {
        // From HIDDEN it animates in and re-enters itself once SHOWN. From SHOWN it arms the hide
        // timer. While HIDING it waits for the hide to end and re-enters from HIDDEN, so a request
        // made during a hide ends in a fresh show. Nothing is done while SHOWING because
        // pendingShow will re-enter.
        when (animState) {
            STATE_SHOWN -> {
                scheduler.removeCallbacksAndMessages(null)
                // lastShownTime holds the earliest moment the tip may hide: a tip shown at time t
                // gets t+5000 ms, and scheduleAutoHide compares against this value.
                lastShownTime = System.currentTimeMillis() + SHOW_DELAY_MS
                scheduler.postDelayed({
                    if (taskState != 2)
                        scheduleAutoHide()
                }, SHOW_DELAY_MS.toLong())
            }
            STATE_HIDING -> {
                pendingHide = stateRunnable
            }
            STATE_HIDDEN -> {
                pendingShow = stateRunnable
                animateIn()
            }

            STATE_SHOWING -> {}
        }
    }


    private val autoHideRunnable = Runnable {
        scheduleAutoHide()
    }
    private val stateRunnable = Runnable { runStateMachine() }

    private fun animateOut() {
        // Duration scales with the distance left, so a partly moved tip keeps the same speed: from
        // translationY 0 it takes 400 ms, and from half of offsetY it takes 200 ms.
        val duration = (Math.abs(offsetY - container.translationY) / offsetY * ANIM_DURATION).toLong()
        ObjectAnimator.ofFloat(
            container,
            View.TRANSLATION_Y,
            container.translationY,
            offsetY
        ).setDuration(duration).apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {
                    animState = STATE_HIDING
                }

                override fun onAnimationEnd(p0: Animator) {
                    animState = STATE_HIDDEN
                    container.visibility = View.GONE
                    // Cleared before running, because the runnable may call updateTask, which can
                    // set a new pendingHide.
                    val pending = pendingHide
                    pendingHide = null
                    pending?.run()
                }

                override fun onAnimationCancel(p0: Animator) {

                }

                override fun onAnimationRepeat(p0: Animator) {

                }

            })
        }.start()
        // This alpha animator has no listener; it uses the same duration so the fade ends together
        // with the slide.
        ObjectAnimator.ofFloat(
            container,
            View.ALPHA,
            container.alpha,
            0f
        ).setDuration(duration).start()
    }


    private var lastShownTime = 0L


    private fun animateIn() {
        container.visibility = View.VISIBLE
        // A full slide up from offsetY takes 400 ms.
        val duration =
            (Math.abs(0f - container.translationY) / offsetY * ANIM_DURATION).toLong()
        // Already at the resting position: the method returns without starting any animator, so
        // animState and pendingShow stay as they are.
        if (Math.abs(container.translationY) == 0f)
            return
        ObjectAnimator.ofFloat(
            container,
            View.TRANSLATION_Y,
            container.translationY,
            0f
        )
            .setDuration(duration).apply {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(p0: Animator) {
                        animState = STATE_SHOWING
                    }

                    override fun onAnimationEnd(p0: Animator) {
                        animState = STATE_SHOWN
                        val pending = pendingShow
                        pendingShow = null
                        pending?.run()
                    }

                    override fun onAnimationCancel(p0: Animator) {
                    }

                    override fun onAnimationRepeat(p0: Animator) {
                    }

                })
            }.start()


        ObjectAnimator.ofFloat(
            container,
            View.ALPHA,
            container.alpha,
            1f
        ).setDuration(duration).start()
    }


    @SuppressLint("SetTextI18n")
    private fun updateText() {
        val task = task ?: return
        bindTask(taskState, task)
        // A non-empty withdraw amount is shown as "+", then the cash_unit string, then the amount.
        // Otherwise the label shows "+" followed by displayProfit.
        if (task.withdrawConfig != null && !TextUtils.isEmpty(task.withdrawConfig!!.amount)) {
            label.text = "+" + label.resources.getString(R.string.cash_unit) + task.withdrawConfig!!.amount
        } else {
            label.text = "+" + task.displayProfit
        }
    }


    fun scheduleAutoHide(reset: Boolean = false) {
        if (reset)
            taskState = -1
        if (taskState == 2)
            return

        // Acts only when the tip is fully shown. If called 2 s into the 5 s hold, it re-posts
        // itself for the remaining 3 s; once lastShownTime has passed, it starts the hide.
        if (animState == STATE_SHOWN) {
            val now = System.currentTimeMillis()
            if (now < lastShownTime) {
                val delay = lastShownTime - System.currentTimeMillis()
                scheduler.removeCallbacksAndMessages(null)
                scheduler.postDelayed(autoHideRunnable, delay)
            } else
                animateOut()
        }
    }

    private var taskChanged = false

    fun updateTask(task: TasksItem) {
        // Analytics fire only when the task is not equal to the current one: event 10035 for
        // finishStatus 2 and 10022 for finishStatus 0.
        if (task != this.task) {
            if (task.finishStatus == 2) {
                Analytics.logEventLambda(10035) {
                    putString("type", task.id.toString())
                    putString("status", task.finishStatus.toString())
                }
            } else if (task.finishStatus == 0) {
                Analytics.logEventLambda(10022) {
                    putString("type", task.id.toString())
                }
            }
        }
        var taskState = -1
        if (task.finishStatus == 0 || task.finishStatus == 2) {
            taskState = 1
        } else if (task.finishStatus == -1) {
            taskState = 0
        }
        // A change means a new state, a first task or a different id. The same task with the same
        // state only refreshes the text and runs the state machine again.
        taskChanged = taskState != this.taskState || this.task == null || this.task!!.id != task.id
        this.taskState = taskState
        this.task = task
        if (taskChanged) {
            // While the tip is visible it is hidden first: scheduleAutoHide(true) clears taskState
            // so that a value of 2 cannot block the hide. The pendingHide below reruns updateTask
            // with the newest task after the hide, and that rerun finds animState HIDDEN and goes
            // on to show it. When SHOWING, the hide comes only after the hold.
            if (animState == STATE_SHOWING || animState == STATE_SHOWN) {
                scheduleAutoHide(true)
                // Show the new task again once the tip has been hidden
                pendingHide = Runnable {
                    this.task?.let {
                        updateTask(it)
                    }
                }
                return
            }
        }
        updateText()
        runStateMachine()
    }

    private fun bindTask(taskState: Int, item: TasksItem) {
    }


    /**
     * States for animState; the durations are in milliseconds.
     */
    companion object {
        private const val STATE_SHOWING = 1
        private const val STATE_SHOWN = 2
        private const val STATE_HIDING = 3
        private const val STATE_HIDDEN = 4
        private const val ANIM_DURATION = 400    //动画时间
        private const val SHOW_DELAY_MS = 5000    //显示时间
        private const val AUTO_HIDE_DELAY_MS = 5000
    }

}
