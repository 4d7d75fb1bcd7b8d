/*
 * Shows a guide image taken from a common config entry, and closes at once when that entry or its
 * "image" value is missing or empty. The width is screenScale (default 0.5) times screenWidth, and
 * the height is that width times scale (default 1.0). Unparsable numbers fall back to these
 * defaults. Before Fresco loads the URL, a timestamp query is added, along with a width parameter
 * when the width is positive. An analytics event is reported each time the screen gets past the
 * config check.
 */
package com.vallaria.taptop.ui.fragment.task

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.a1
import com.facebook.drawee.view.SimpleDraweeView
import com.vallaria.taptop.R
import com.vallaria.taptop.model.response.CommonConfigItem
import com.vallaria.taptop.ui.activity.base.BaseActivity
import com.vallaria.taptop.ui.tools.FrescoImageHelper
import com.vallaria.taptop.ui.tools.UserPrefs
import com.vallaria.taptop.util.Analytics
import com.vallaria.taptop.util.StringUtils

class AdWallPopActivity : BaseActivity() {
    override fun getContentView(): Int {
        return R.layout.pop_guide_ad_wall
    }

    override fun initViews() {
        findViewById<ImageView>(R.id.doClose).setOnClickListener {
            finish()
        }
        val commonItem: CommonConfigItem? =
            UserPrefs.getCommonConfig(this, "DICT_INTERGAL_WALL_GUIDE_WHOLE_IMAGE_URL")
        val image = commonItem?.getValue("image")
        if (commonItem == null || TextUtils.isEmpty(image) ) {
            finish()
            return
        }
        val defaultPercent = 0.5f
        var screenPercent =
            commonItem.getValue("screenScale")?.toFloatOrNull() ?: defaultPercent
        // For example, a screenWidth of 1080 with both defaults gives 540 by 540, and scale 1.5
        // gives 540 by 810; toInt truncates any fraction.
        val screenWidth = a1.g()
        var imageWidth = screenPercent * screenWidth
        val defaultScale = 1.0f
        val scale = commonItem.getValue("scale")?.toFloatOrNull() ?: defaultScale
        var imageHeight = imageWidth * scale;

        // 控制角标图标显隐
        if (TextUtils.isEmpty(image)) {
            findViewById<SimpleDraweeView>(R.id.sv_tips_icon).visibility = View.GONE
        } else {
            findViewById<SimpleDraweeView>(R.id.sv_tips_icon).visibility = View.VISIBLE
            // 设置合适的尺寸
            val layoutParams = findViewById<SimpleDraweeView>(R.id.sv_tips_icon).layoutParams
            layoutParams.width = imageWidth.toInt()
            layoutParams.height = imageHeight.toInt()
            // The current-time "t" parameter gives each opening a URL not requested before.
            var formattedUrl =
                StringUtils.appendQueryParam(image, "t", System.currentTimeMillis().toString())
            // 如果指定了图片宽度，就按宽度获取图片
            if (layoutParams.width > 0) {
                formattedUrl = StringUtils.withImageWidth(formattedUrl, layoutParams.width)
            }
            FrescoImageHelper.loadImage(
                formattedUrl, findViewById(R.id.sv_tips_icon)
            )
        }
        Analytics.reportEvent(30045)

    }

}
