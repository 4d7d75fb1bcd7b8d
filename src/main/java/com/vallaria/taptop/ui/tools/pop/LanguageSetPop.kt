/*
 * Builds a drop-down list of languages under the anchor view. It shows cachedLanguages, or
 * supportedLanguages while the cache is empty. Tapping an item passes it to saveLanguage and
 * closes the menu.
 */
package com.vallaria.taptop.ui.tools.pop

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.vallaria.taptop.R
import com.vallaria.taptop.ui.activity.base.BaseActivity
import com.vallaria.taptop.ui.adapter.LanguageSetAdapter
import com.vallaria.taptop.ui.tools.cachedLanguages
import com.vallaria.taptop.ui.tools.saveLanguage
import com.vallaria.taptop.ui.tools.supportedLanguages

/**
 * The language menu under the home page's language icon: picking one makes it the language of
 * the videos (saveLanguage tells the home page to refresh).
 */
@SuppressLint("ViewConstructor")
class LanguageSetPop(context: Context, private val anchor: View) : BasePopupView(context) {

    override fun getPopupLayoutId() = R.layout.pop_language_set

    override fun onCreate() {
        super.onCreate()
        // Placed just below the anchor, starting at its left edge.
        val location = IntArray(2)
        // Takes the anchor's top-left corner in screen coordinates and uses it as margins,
        // treating the content's frame as starting at the screen's top-left. For example, an
        // anchor at (40, 120) that is 60 px tall puts the menu at left 40, top 180.
        anchor.getLocationOnScreen(location)
        (popupContentView?.layoutParams as? FrameLayout.LayoutParams)?.let {
            it.gravity = Gravity.TOP or Gravity.START
            it.leftMargin = location[0]
            it.topMargin = location[1] + anchor.height
            // Set back on the view so the new gravity and margins take effect.
            popupContentView.layoutParams = it
        }
        val adapter = LanguageSetAdapter()
        val list = findViewById<RecyclerView>(R.id.rv_language)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        // A new ArrayList is passed, so the adapter gets its own list rather than the shared one.
        adapter.setNewData(ArrayList(if (cachedLanguages.isEmpty()) supportedLanguages else cachedLanguages))
        adapter.setOnItemClickListener { _, _, position ->
            adapter.getItem(position)?.let { saveLanguage(it) }
            dismiss()
        }
    }

    companion object {
        fun show(activity: BaseActivity, anchor: View) {
            XPopup.Builder(activity)
                .T(anchor)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .asCustom(LanguageSetPop(activity, anchor))
                .show()
        }
    }
}
