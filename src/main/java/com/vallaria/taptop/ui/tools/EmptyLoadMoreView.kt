/*
 * Supplies the adapter library's load-more footer with one layout and the ids of its loading,
 * failed and end views.
 */
package com.vallaria.taptop.ui.tools

import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.vallaria.taptop.R

class EmptyLoadMoreView : LoadMoreView() {

    override fun getLayoutId(): Int = R.layout.layout_empty_load_more

    override fun getLoadingViewId(): Int = R.id.v_empty_loading

    override fun getLoadFailViewId(): Int = R.id.v_empty_load_failed

    override fun getLoadEndViewId(): Int = R.id.v_empty_load_end
}
