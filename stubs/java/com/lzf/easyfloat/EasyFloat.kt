// Stand-in for EasyFloat 1.x (com.lzf.easyfloat.EasyFloat): activity-level floating views. with(activity) builds one
// (layout, gravity + offsets, match-parent, drag with side snapping, tag); show() adds it over the activity's decor
// view; hide/show/dismiss(activity, tag) act on the float with that tag (default tag: the activity's class name).
package com.lzf.easyfloat

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.interfaces.OnInvokeView
import java.util.WeakHashMap

class EasyFloat private constructor(private val activity: Activity) {
    private var tag: String? = null
    private var sidePattern = SidePattern.RESULT_HORIZONTAL
    private var gravity = Gravity.TOP or Gravity.START
    private var offsetX = 0
    private var offsetY = 0
    private var layoutId = 0
    private var invokeView: OnInvokeView? = null
    private var widthMatch = false
    private var heightMatch = false
    private var dragEnable = true

    fun setTag(tag: String?) = apply { this.tag = tag }

    fun setSidePattern(sidePattern: SidePattern) = apply { this.sidePattern = sidePattern }

    fun setGravity(gravity: Int, offsetX: Int = 0, offsetY: Int = 0) = apply {
        this.gravity = gravity
        this.offsetX = offsetX
        this.offsetY = offsetY
    }

    fun setLayout(layoutId: Int, invokeView: OnInvokeView? = null) = apply {
        this.layoutId = layoutId
        this.invokeView = invokeView
    }

    fun setMatchParent(widthMatch: Boolean = false, heightMatch: Boolean = false) = apply {
        this.widthMatch = widthMatch
        this.heightMatch = heightMatch
    }

    fun setDragEnable(dragEnable: Boolean) = apply { this.dragEnable = dragEnable }

    /** Adds the float unless one with the same tag is already up in this activity. */
    fun show() {
        val key = tag ?: defaultTag(activity)
        val floats = floats.getOrPut(activity) { HashMap() }
        if (floats[key] != null || layoutId == 0) return
        val decor = activity.window.decorView as ViewGroup
        val container = FloatLayout(activity, dragEnable, sidePattern)
        val content = LayoutInflater.from(activity).inflate(layoutId, container, false)
        container.addView(content)
        val lp = FrameLayout.LayoutParams(
            if (widthMatch) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT,
            if (heightMatch) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT,
            gravity
        )
        container.translationX = offsetX.toFloat()
        container.translationY = offsetY.toFloat()
        decor.addView(container, lp)
        floats[key] = container
        invokeView?.invoke(content)
    }

    /** The float's root: drags with the finger when allowed and settles on the side its pattern names. */
    private class FloatLayout(
        activity: Activity,
        private val dragEnable: Boolean,
        private val sidePattern: SidePattern
    ) : FrameLayout(activity) {
        private val slop = ViewConfiguration.get(activity).scaledTouchSlop
        private var lastX = 0f
        private var lastY = 0f
        private var downX = 0f
        private var downY = 0f
        private var dragging = false

        override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
            if (!dragEnable) return false
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downX = ev.rawX; downY = ev.rawY; lastX = ev.rawX; lastY = ev.rawY; dragging = false
                }
                MotionEvent.ACTION_MOVE ->
                    dragging = Math.abs(ev.rawX - downX) > slop || Math.abs(ev.rawY - downY) > slop
            }
            return dragging
        }

        override fun onTouchEvent(ev: MotionEvent): Boolean {
            if (!dragEnable) return super.onTouchEvent(ev)
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> { lastX = ev.rawX; lastY = ev.rawY }
                MotionEvent.ACTION_MOVE -> {
                    translationX += ev.rawX - lastX
                    translationY += ev.rawY - lastY
                    lastX = ev.rawX; lastY = ev.rawY
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> { dragging = false; settle() }
            }
            return true
        }

        private fun settle() {
            val parent = parent as? View ?: return
            // Only RESULT_HORIZONTAL and TOP move the float here. Any other SidePattern the
            // library offers (LEFT, RIGHT, BOTTOM, the AUTO_ and other RESULT_ values) is not in
            // this stub. In EasyFloat, TOP keeps the float on the top edge while it is dragged,
            // but here it is pulled to the top only on release, in 200 ms.
            when (sidePattern) {
                SidePattern.RESULT_HORIZONTAL -> {
                    val centre = x + width / 2f
                    val target = if (centre < parent.width / 2f) -left.toFloat() else (parent.width - right).toFloat()
                    animate().translationX(target).setDuration(200).start()
                }
                SidePattern.TOP -> animate().translationY(-top.toFloat()).setDuration(200).start()
            }
        }
    }

    companion object {
        private val floats = WeakHashMap<Activity, HashMap<String, View>>()

        private fun defaultTag(activity: Activity) = activity.javaClass.name

        private fun find(activity: Activity, tag: String?) = floats[activity]?.get(tag ?: defaultTag(activity))

        @JvmStatic
        fun with(activity: Activity) = EasyFloat(activity)

        @JvmStatic
        @JvmOverloads
        fun hide(activity: Activity, tag: String? = null) {
            find(activity, tag)?.visibility = View.GONE
        }

        @JvmStatic
        @JvmOverloads
        fun show(activity: Activity, tag: String? = null) {
            find(activity, tag)?.visibility = View.VISIBLE
        }

        @JvmStatic
        @JvmOverloads
        fun dismiss(activity: Activity, tag: String? = null) {
            val view = floats[activity]?.remove(tag ?: defaultTag(activity)) ?: return
            (view.parent as? ViewGroup)?.removeView(view)
        }
    }
}
