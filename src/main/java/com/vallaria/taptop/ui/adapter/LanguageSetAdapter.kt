/*
 * Binds each LanguageData row: it shows the name with the English name in brackets when the two
 * differ, and marks the row whose code matches the current language.
 */
package com.vallaria.taptop.ui.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallaria.taptop.R
import com.vallaria.taptop.model.response.LanguageData
import com.vallaria.taptop.ui.tools.getCurrentLanguageCode

class LanguageSetAdapter : BaseQuickAdapter<LanguageData, BaseViewHolder>(R.layout.listitem_language_set) {
    override fun convert(helper: BaseViewHolder, item: LanguageData) {
        // For example, name "Deutsch" with enName "German" gives "Deutsch(German)"; identical
        // names add nothing.
        val endNameStr: String = if (item.enName == item.name) "" else "(${item.enName})"

        helper.setText(R.id.tv_language_name, "${item.name}$endNameStr")
        // The current code is upper-cased before the comparison, so item.code must be upper case
        // to match.
        helper.getView<View>(R.id.iv_select_tag).isSelected = (item.code == getCurrentLanguageCode().toUpperCase())
    }
}
