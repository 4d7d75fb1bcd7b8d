package com.vallaria.taptop.ui.tools

import com.vallaria.taptop.ui.activity.base.BaseActivity

/** Whether a guide may still be shown over this screen: it is neither finishing nor destroyed. */
fun BaseActivity.isEligible(): Boolean = !isFinishing && !isDestroyed
