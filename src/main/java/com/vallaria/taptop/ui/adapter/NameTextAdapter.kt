/*
 * A StereoAdapter that writes each CharSequence item into the nameTv view of the layout it is
 * given.
 */
package com.vallaria.taptop.ui.adapter

import com.vallaria.taptop.R
import com.vallaria.taptop.widget.stereo.StereoAdapter
import com.vallaria.taptop.widget.stereo.StereoViewHolder

class NameTextAdapter(layoutRes: Int) : StereoAdapter<CharSequence>(layoutRes) {
    override fun convert(helper: StereoViewHolder, sequence: CharSequence?) {
        // A null item shows as empty text.
        helper.setText(R.id.nameTv, sequence ?: "")
    }
}
