/*
 * Base popup that opens and closes through a SmartDragLayout (id v_drag_layout) when dragging is
 * enabled and the layout exists. In that case open() and close() stand in for the show and dismiss
 * animations, and the layout's listener calls doAfterShow or doAfterDismiss. Otherwise every path
 * defers to BasePopupView. Subclasses receive handler messages 40001 on show and 40002 on dismiss,
 * each carrying the popup itself, so a listener can track which popups are open.
 */
package com.vallaria.taptop.ui.tools.pop

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Message
import android.view.MotionEvent
import android.view.ViewGroup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupStatus
import com.lxj.xpopup.f.b
import com.lxj.xpopup.widget.SmartDragLayout
import com.vallaria.taptop.R
import com.vallaria.taptop.util.SafeHandler

abstract class DragPopView(context: Context, val handler: SafeHandler) : BasePopupView(context) {
    private var dragLayout: SmartDragLayout? = null
    override fun dismiss() {
        if (popupInfo.enableDrag && dragLayout != null) {
            // Guards against a second dismiss while the layout is already closing.
            if (popupStatus == PopupStatus.Dismissing) {
                return
            }
            popupStatus = PopupStatus.Dismissing
            if (popupInfo.autoOpenSoftInput) {
                b.e(this)
            }
            clearFocus()
            dragLayout?.close()
            // onDismiss runs right away rather than waiting for the close animation, so message
            // 40002 is sent before doAfterDismiss.
            onDismiss()
        } else {
            super.dismiss()
        }
    }

    override fun doDismissAnimation() {
        if (popupInfo.enableDrag && dragLayout != null) {
            dragLayout?.close()
        } else {
            super.doDismissAnimation()
        }
    }

    override fun doShowAnimation() {
        if (popupInfo.enableDrag && dragLayout != null) {
            dragLayout?.open()
        } else {
            super.doShowAnimation()
        }
    }

    override fun initPopupContent() {
        super.initPopupContent()
        // The layout is optional; when it is absent, all drag branches fall back to the base
        // behaviour.
        dragLayout = findViewById<SmartDragLayout>(R.id.v_drag_layout)
        if (dragLayout != null) {
            dragLayout?.enableDrag(popupInfo.enableDrag)
        }
        dragLayout?.dismissOnTouchOutside(popupInfo.isDismissOnTouchOutside)
        dragLayout?.hasShadowBg(popupInfo.hasShadowBg)
        dragLayout?.setOnCloseListener(object : SmartDragLayout.OnCloseListener {
            override fun onClose() {
                doAfterDismiss()
            }

            override fun onOpen() {
                doAfterShow()
            }
        })
    }
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Returning false lets touches on the popup root pass through instead of being consumed
        // here.
        return false
    }

    override fun onDismiss() {
        super.onDismiss()
        // Any exception from the cast or decor-view lookup is swallowed, so the dismiss message
        // below is still sent.
        try {
            val activity = context as Activity // java.lang.ClassCastException ：context cannot be cast to android.app.Activity
            popupInfo.o = activity.window.decorView as ViewGroup
        } catch (e: Exception) {

        }
        val message = Message()
        message.what = 40002
        message.obj = this
        handler.sendMessage(message)
    }

    override fun onShow() {
        super.onShow()
        val message = Message()
        message.what = 40001
        message.obj = this
        handler.sendMessage(message)
    }
}
