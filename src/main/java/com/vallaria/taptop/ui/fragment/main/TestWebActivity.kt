/*
 * A test screen that takes a typed URL and, when ActivityUtils.handleUrl declines it, opens
 * WebviewActivity with that text under the "url" key; the top-left icon closes it.
 */
package com.vallaria.taptop.ui.fragment.main

import android.os.Bundle
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import com.vallaria.taptop.R
import com.vallaria.taptop.ui.activity.WebviewActivity
import com.vallaria.taptop.ui.activity.base.BaseActivity
import com.vallaria.taptop.util.ActivityUtils

class TestWebActivity : BaseActivity() {

    override fun getContentView(): Int {
        return R.layout.activity_test_web
    }

    override fun initViews() {
        leftIcon?.setOnClickListener {
            finish()
        }
        findViewById<AppCompatButton>(R.id.btn_jump)
            .setOnClickListener {
                // handleUrl gets the text first, and only a false return goes on to the web view,
                // so a URL it handles does not also launch WebviewActivity.
                if (!ActivityUtils.handleUrl(
                        activity,
                        findViewById<AppCompatEditText>(R.id.et_url)
                            .text.toString()
                    )
                ) {
                    ActivityUtils.startActivity(
                        activity,
                        WebviewActivity::class.java,
                        Bundle().apply {
                            // The field is read again here rather than reusing the text passed to
                            // handleUrl.
                            putString(
                                "url",
                                findViewById<AppCompatEditText>(R.id.et_url)
                                    .text.toString()
                            )
                        })
                }
            }
    }
}
