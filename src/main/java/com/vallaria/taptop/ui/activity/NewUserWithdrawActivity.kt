/*
 * Sets up the new user bonus screen, sending analytics event 10101 on setup and 10102 on back.
 * When the launching intent carries a tagStr extra, it hands that and dataStr to TaskManager to
 * show a withdraw message tip.
 */
package com.vallaria.taptop.ui.activity

import com.vallaria.taptop.R
import com.vallaria.taptop.ui.activity.base.BaseActivity
import com.vallaria.taptop.ui.tools.task.TaskManager
import com.vallaria.taptop.util.Analytics

class NewUserWithdrawActivity : BaseActivity() {
    override fun getContentView(): Int {
        return R.layout.activity_new_user_withdraw
    }

    override fun initViews() {
        //change title to  New user bonus
        titleTv?.text = "New user bonus"

        //init back icon click listener
        leftIcon.setOnClickListener {
            onBackPressed()
        }
        // The tip is shown only when tagStr is present; dataStr is passed along as is and may be
        // null.
        if (intent.getStringExtra("tagStr") != null) {
            handler.h({
                TaskManager
                    .showWithdrawMsgTip(
                        this,
                        intent.getStringExtra("tagStr"),
                        intent.getStringExtra("dataStr"),
                        false
                    )

            }, 300)
        }
        Analytics.sendEvent(10101)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The event is sent only after the parent back handling has run.
        Analytics.sendEvent(10102)
    }
}
