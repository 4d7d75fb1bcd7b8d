/*
 * Adapts the banner library's ImageLoader so each slide is a SimpleDraweeView filled through
 * FrescoImageHelper.loadImageWithLowRes.
 */
package com.vallaria.taptop.ui.tools

import android.content.Context
import android.widget.ImageView
import com.facebook.drawee.view.SimpleDraweeView
import com.youth.banner.loader.ImageLoader

class FrescoImageLoader : ImageLoader() {
    override fun displayImage(context: Context?, path: Any?, imageView: ImageView?) {

        // A path that is not a String becomes an empty URL; a null context or a view that is not a
        // SimpleDraweeView loads nothing.
        val url: String = if (path is String) path else ""
        context?.let {
            (imageView as? SimpleDraweeView)?.let { draweeView ->
                FrescoImageHelper.loadImageWithLowRes(
                    url, "", draweeView
                )
            }
        }
    }

    override fun createImageView(context: Context?): ImageView {
        return SimpleDraweeView(context)
    }
}
