/*
 * Holds layout helpers, per-position helper lists and span sizes; clear empties the helper list
 * and span map.
 */
package com.vallaria.taptop.ui.tools.task

import com.alibaba.android.vlayout.LayoutHelper

class LayoutHelperRegistry {
    val layoutHelpers = ArrayList<LayoutHelper>()
    val spanSizes = HashMap<Int, Int>()
    val helpersByPosition = HashMap<Int, ArrayList<LayoutHelper>>()

    fun clear() {
        layoutHelpers.clear()
        spanSizes.clear()
    }
}
