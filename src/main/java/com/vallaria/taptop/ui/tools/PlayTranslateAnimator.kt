/*
 * Slides a view sideways and dims it (hide), or slides it back to full alpha (show), keeping one
 * instance per view in the view's tag under R.id.show_play_anim. targetState holds the last
 * requested end state and animationState whether an animation is running. A request arriving
 * mid-animation is parked in pendingState and started by applyPendingState when the running
 * animation ends. The slide distance starts as d1.b(40f) and becomes 60% of the measured width
 * after the first layout pass.
 */
package com.vallaria.taptop.ui.tools

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import com.blankj.utilcode.util.d1
import com.vallaria.taptop.R

class PlayTranslateAnimator(targetView: View) {


    // 距离
    private var translationDistance = d1.b(40f)
    /**
     * Here STATE_EXPANDED means no animation is running and STATE_COLLAPSED means one is; show and
     * hide set it to STATE_COLLAPSED before starting.
     */
    private var animationState = STATE_EXPANDED  // 默认就绪
    /**
     * Starts expanded, so a first show() returns at once and only hide() can start the first
     * animation.
     */
    private var targetState = TARGET_EXPANDED    // 当前目标状态
    /**
     * -1 means nothing is queued; only the last request made during an animation is kept.
     */
    private var pendingState = -1                // 待执行的目标状态

    companion object {
        // 动画目标状态
        private const val TARGET_COLLAPSED = 0  // 目标：收起
        private const val TARGET_EXPANDED = 1   // 目标：展开
        private const val STATE_EXPANDED = 1

        private const val STATE_COLLAPSED = 0

        /**
         * Reuses the instance stored in the view's tag, creating and tagging one on first use;
         * hide(View) does the same.
         */
        fun show(targetView: View) {
            val playTranslateAnimator =
                targetView.getTag(R.id.show_play_anim) as? PlayTranslateAnimator
                    ?: PlayTranslateAnimator(
                        targetView
                    )

            playTranslateAnimator.show()
        }

        /**
         * Only rewrites both translation ranges and starts nothing. Example: a fixed width of 200
         * px gives ranges 0 to 120 and 120 to 0; a width of MATCH_PARENT (-1) gives a distance of
         * -0.6.
         */
        fun startEntrance(targetView: View) {
            val playTranslateAnimator =
                targetView.getTag(R.id.show_play_anim) as? PlayTranslateAnimator
                    ?: PlayTranslateAnimator(
                        targetView
                    )
            val currentX = targetView.layoutParams.width.toDouble()
            val distance = (currentX * 0.6).toFloat() // 位移为宽度的60%
            playTranslateAnimator.transStartHolder.setFloatValues(
                0f,
                distance
            )
            playTranslateAnimator.transEndHolder.setFloatValues(
                distance,
                0f
            )

        }

        fun hide(targetView: View) {
            val playTranslateAnimator =
                targetView.getTag(R.id.show_play_anim) as? PlayTranslateAnimator
                    ?: PlayTranslateAnimator(
                        targetView
                    )
            playTranslateAnimator.hide()
        }
    }


    /**
     * Assigned in init before either animator is built. The lazy animators are built from these
     * same holder objects, and the layout listener and startEntrance overwrite their values.
     */
    private lateinit var transStartHolder: PropertyValuesHolder
    private lateinit var transEndHolder: PropertyValuesHolder
    /**
     * Hide animation: moves from 0 to the distance while fading to 0.4 alpha over 400 ms; the view
     * stays visible.
     */
    private val fadeOutAnimator by lazy {
        val alpha: PropertyValuesHolder = PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0.4f)
        ObjectAnimator.ofPropertyValuesHolder(targetView, transStartHolder, alpha).apply {
            duration = 400
            interpolator = DecelerateInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    // 动画结束后自动检查待执行目标
                    applyPendingState()
                }
            })
        }
    }

    /**
     * Runs when either animation ends and clears the running flag first, so the show() or hide()
     * it calls can start at once. Example: during a hide, show() sets pendingState to 1; at the
     * end targetState is 0, so show() starts the fade-in.
     */
    private fun applyPendingState() {
        animationState = STATE_EXPANDED // 重置状态为就绪

        // 如果存在不同的待执行目标，则启动反向动画
        if (pendingState != targetState) {
            when (pendingState) {
                TARGET_COLLAPSED -> hide()
                TARGET_EXPANDED -> show()
            }
        }
        pendingState = -1 // 清除待执行标记
    }

    /**
     * Show animation: slides back from the distance to 0 and restores full alpha over 800 ms.
     */
    private val fadeInAnimator by lazy {
        val alpha: PropertyValuesHolder = PropertyValuesHolder.ofFloat(View.ALPHA, 0.4f, 1f)
        ObjectAnimator.ofPropertyValuesHolder(targetView, transEndHolder, alpha).apply {
            duration = 800
            interpolator = DecelerateInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // 动画结束后自动检查待执行目标
                    applyPendingState()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }
    }

    /**
     * The holders are created right after the listener is registered, so they exist before any
     * layout callback runs. The first layout sets the distance to 60% of the width, e.g. 300 px
     * gives 180, and the listener then removes itself.
     */
    init {
        // 延迟获取宽度
        targetView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // 获取视图宽度并计算目标位移
                translationDistance = (targetView.width * 0.6f).toInt()
                transStartHolder.setFloatValues(0f, translationDistance.toFloat())
                transEndHolder.setFloatValues(translationDistance.toFloat(), 0f)
                targetView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        targetView.setTag(R.id.show_play_anim, this)
        transStartHolder = PropertyValuesHolder.ofFloat(
            View.TRANSLATION_X, 0f, translationDistance.toFloat()
        )
        transEndHolder = PropertyValuesHolder.ofFloat(
            View.TRANSLATION_X, translationDistance.toFloat(), 0f
        )
    }

    /**
     * Asking for the current target also clears a queued opposite request, so hide, show, hide
     * within one fade-out leaves nothing queued.
     */
    fun show() {

        // 如果当前已为目标状态，直接返回
        if (targetState == TARGET_EXPANDED) {
            pendingState = -1
            return
        }

        // 动画进行中时：更新待执行目标
        if (animationState != STATE_EXPANDED) {
            pendingState = TARGET_EXPANDED
            return
        }

        // 更新目标状态并启动动画
        targetState = TARGET_EXPANDED
        animationState = STATE_COLLAPSED // 标记为进行中
        fadeInAnimator.start()
    }

    /**
     * Mirrors show(), using the fade-out animator and TARGET_COLLAPSED.
     */
    fun hide() {

        // 如果当前已为目标状态，直接返回
        if (targetState == TARGET_COLLAPSED) {
            pendingState = -1
            return
        }

        // 动画进行中时：更新待执行目标
        if (animationState != STATE_EXPANDED) {
            pendingState = TARGET_COLLAPSED
            return
        }

        // 更新目标状态并启动动画
        targetState = TARGET_COLLAPSED
        animationState = STATE_COLLAPSED // 标记为进行中
        fadeOutAnimator.start()
    }


}
