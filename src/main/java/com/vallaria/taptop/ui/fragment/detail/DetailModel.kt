/*
 * Couples a sliding panel with a YoutubeView and a tab bar: as the panel slides, it shifts the
 * tabs, resizes or fades the video view, and posts panel states and cover visibility over
 * EventBus. Call registerObserver before bindUpdate, because bindUpdate reads its dimensions
 * through the weakly held context and falls back to 0 without it. The state field mirrors the last
 * state the panel listener saw, while layoutState asks the layout directly. After onLifeDestory,
 * doBackPressed stops consuming back presses.
 */
package com.vallaria.taptop.ui.fragment.detail

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.a1
import com.vallaria.taptop.R
import com.vallaria.taptop.model.msg.ShowVideoCoverMsg
import com.vallaria.taptop.util.Logger
import com.vallaria.taptop.widget.slidinguppanel.SlidingUpPanelLayout
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus

class DetailModel : LifecycleObserver {

    private var slideLayout: SlidingUpPanelLayout? = null
    private var detailContent: YoutubeView? = null
    private var lifecycle: Lifecycle? = null
    private var refContext: WeakReference<Context>? = null
    /**
     * Starts as HIDDEN to match the state that bindUpdate sets last, and the panel listener
     * overwrites it on every state change.
     */
    var state = SlidingUpPanelLayout.PanelState.HIDDEN
    /**
     * True while a ShowVideoCoverMsg(true) is the latest message posted, so each crossing of slide
     * offset zero posts one message rather than one per slide frame.
     */
    private var postVideoCoverState = false

    fun bindDetailContent(view: YoutubeView?) {
        detailContent = view
        // All four callbacks are empty, so player events have no effect on this class.
        detailContent?.setCallback(object :
            YoutubeView.YoutubeCallback {
            override fun onVideoEnded() {
            }

            override fun onSizeChanged(width: Int, height: Int) {
            }

            override fun onSeek(milli: Int) {
            }

            override fun onPlayerStateChanged(state: YoutubeView.PlayerState?) {
            }
        })
    }

    @SuppressLint("UnChecked")
    private fun lifeContext(): Context? {
        // Returns null once the context is collected or after onLifeDestory.
        return refContext?.get()
    }

    fun bindUpdate(layout: SlidingUpPanelLayout, tabs: View, reward: View?) {
        this.slideLayout = layout
        // Read once here, so later changes to the tab height do not reach the slide listener.
        val viewHeight = tabs.layoutParams.height
        val modelChooseHeight =
            lifeContext()?.resources?.getDimensionPixelSize(R.dimen.home_umano_panel_height) ?: 0
        val majorViewHeight =
            lifeContext()?.resources?.getDimensionPixelSize(R.dimen.home_tab_height) ?: 0
        // This is the full video height at offset 0: the value from a1.e() minus the panel height.
        val youtubeHeight = a1.e() - modelChooseHeight
        // This scales the fade below the collapsed position, and it is 0 if the context is
        // missing.
        val viewOffHeight = modelChooseHeight - majorViewHeight

        layout.addPanelSlideListener(object : SlidingUpPanelLayout.PanelSlideListener {
            override fun onPanelStateChanged(
                panel: View,
                previousState: SlidingUpPanelLayout.PanelState,
                newState: SlidingUpPanelLayout.PanelState
            ) {
                Logger.d("onPanelStateChanged $newState")
                state = newState
                // A drag posts its direction only when it starts from EXPANDED or COLLAPSED; a
                // drag from any other state posts nothing.
                if (newState == SlidingUpPanelLayout.PanelState.DRAGGING) {
                    if (previousState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                        EventBus.getDefault().post("HOME_SLIDE_VIEW_STATE_DRAGGING_FROM_TOP")
                    } else if (previousState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                        EventBus.getDefault().post("HOME_SLIDE_VIEW_STATE_DRAGGING_FROM_BOTTOM")
                    }
                } else if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    EventBus.getDefault().post("HOME_SLIDE_VIEW_STATE_COLLAPSED")
                } else if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    EventBus.getDefault().post("HOME_SLIDE_VIEW_STATE_EXPANDED")
                } else if (newState == SlidingUpPanelLayout.PanelState.HIDDEN) {
                    EventBus.getDefault().post("HOME_SLIDE_VIEW_STATE_HIDDEN")
                }
            }

            override fun onPanelSlide(panel: View, slideOffset: Float) {
                Logger.d("onPanelSlide, offset $slideOffset")
                // Offset 0 leaves the tabs in place and offset 1 pushes them down by their full
                // height; a negative offset clamps them to 0.
                if (slideOffset >= 0) {
                    val value = viewHeight * slideOffset
                    tabs.translationY = value
                } else {
                    tabs.translationY = 0f
                }
                if (slideOffset >= 0) {
                    if (postVideoCoverState) {
                        postVideoCoverState = false
                        EventBus.getDefault().post(ShowVideoCoverMsg(false))
                    }

                    detailContent?.alpha = 1f
                    // For example, with youtubeHeight 1000 and offset 0.25 the height is 750, so
                    // the video shrinks to 0 as the panel reaches offset 1.
                    val height = (youtubeHeight * (1 - slideOffset)).toInt()
                    detailContent?.updateVideoView(height)
                } else {
                    if (!postVideoCoverState) {
                        postVideoCoverState = true
                        //显示封面
                        EventBus.getDefault().post(ShowVideoCoverMsg(true))
                    }
                    // With youtubeHeight 1000, viewOffHeight 200 and offset -0.15, 150 / 300 = 0.5
                    // gives alpha 0.5, and offset -0.3 gives alpha 0.
                    var detailAlpha = -slideOffset * youtubeHeight / (viewOffHeight * 1.5f)
                    detailAlpha = 1 - detailAlpha
                    detailContent?.alpha = detailAlpha
                }
            }
        })
        // Tapping the faded area collapses the panel.
        layout.setFadeOnClickListener(
            FadeClickListener(
                layout
            )
        )
        // The panel begins hidden, and this fires the state listener that was just added.
        layout.panelState = SlidingUpPanelLayout.PanelState.HIDDEN
    }

    fun doBackPressed(): Boolean {
        // The back press is consumed only while registered and expanded, and the panel collapses
        // instead of hiding.
        if (lifecycle != null && slideLayout?.panelState == SlidingUpPanelLayout.PanelState.EXPANDED) {
            slideLayout?.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
            return true
        }
        return false
    }

    fun expandSlidingLayout() {
        // Acts only from COLLAPSED; the panel stays as it is in any other state.
        if (slideLayout?.panelState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            slideLayout?.panelState = SlidingUpPanelLayout.PanelState.EXPANDED
        }
    }

    fun hideSlidingLayout() {
        // Hides only a collapsed panel, so an expanded or dragging panel stays as it is.
        if (slideLayout?.panelState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            slideLayout?.panelState = SlidingUpPanelLayout.PanelState.HIDDEN
        }
    }

    fun layoutState(): SlidingUpPanelLayout.PanelState? {
        return this.slideLayout?.panelState
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onLifeDestory() {
        // Clearing lifecycle makes doBackPressed return false from now on.
        lifecycle?.removeObserver(this)
        lifecycle = null
        refContext?.clear()
        refContext = null
    }

    fun registerObserver(lifecycle: Lifecycle, context: Context) {
        lifecycle.addObserver(this)
        this.lifecycle = lifecycle
        this.refContext = WeakReference<Context>(context)
    }

    fun unBindDetailContent(view: View?) {
        // Clears the field only when the same view is passed in, so an outdated view cannot unbind
        // a newer one.
        if (detailContent == view) {
            detailContent = null
        }
    }

    private class FadeClickListener internal constructor(private val layout: SlidingUpPanelLayout) :
        View.OnClickListener {

        override fun onClick(v: View) {
            layout.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
        }

    }
}
