/*
 * Lets the user choose which pair of server base addresses the app uses, stores them in shared
 * preferences, then relaunches the app. Every button and the title-bar action go through
 * showWarnDlg, which asks for confirmation first. On confirm, changeBaseUrl writes BASE_URL_key,
 * BASE_URL_2_key and the SP_RELEASE_SERVER_key flag. After a 500 ms delay, restartApp opens
 * StartActivity in a fresh task and kills the current process. The two edit fields show the stored
 * values and also supply the values for the custom case.
 */
package com.vallaria.taptop.ui.activity.me

import android.content.Intent
import android.os.Handler
import android.os.Process
import android.view.View
import android.widget.Button
import android.widget.EditText

import androidx.appcompat.app.AlertDialog

import com.blankj.utilcode.util.SPUtils
import com.vallaria.taptop.R
import com.vallaria.taptop.common.net.ApiEndpoints
import com.vallaria.taptop.ui.StartActivity
import com.vallaria.taptop.ui.activity.base.BaseActivity

class ChangeBaseUrlActivity : BaseActivity(), View.OnClickListener {

    override fun getContentView(): Int = R.layout.act_change_base_url

    override fun initViews() {
        titleTv.text = "更换地址"
        rightTv.text = "自定义"
        findViewById<View>(R.id.backIv).setOnClickListener {
            finish()
        }
        // Passing null sends the confirmed change to the else branch of changeBaseUrl, so the
        // current text of both fields is saved.
        rightTv.setOnClickListener {
            showWarnDlg(null)
        }
        // Shows the stored address, or the ApiEndpoints default when nothing has been saved yet.
        findViewById<EditText>(R.id.et_current).setText(SPUtils.getInstance().getString("BASE_URL_key", ApiEndpoints.BASE_URL))
        findViewById<EditText>(R.id.et_current2).setText(SPUtils.getInstance().getString("BASE_URL_2_key", ApiEndpoints.BASE_URL_2))

        // Each button goes through onClick and the confirmation dialog; changeBaseUrl then picks
        // the preset from the button id.
        findViewById<Button>(R.id.btn_release).setOnClickListener(this)
        findViewById<Button>(R.id.btn_test).setOnClickListener(this)
        findViewById<Button>(R.id.btn_pre_1).setOnClickListener(this)
        findViewById<Button>(R.id.btn_pre_2).setOnClickListener(this)
        findViewById<Button>(R.id.btn_user_1).setOnClickListener(this)
        findViewById<Button>(R.id.btn_user_2).setOnClickListener(this)
        findViewById<Button>(R.id.btn_user_3).setOnClickListener(this)
        findViewById<Button>(R.id.btn_user_4).setOnClickListener(this)
    }

    private fun changeBaseUrl(b: View?) {
        // A null view, which comes from the title-bar action, and any id without a preset both
        // fall to the else branch.
        when (b?.id) {
            R.id.btn_release -> {
                SPUtils.getInstance().put("BASE_URL_key", "https://api.service.example/video")
                SPUtils.getInstance().put("BASE_URL_2_key", "https://api.service.example/account")
                // The release flag is true for this preset and for btn_pre_1, and false for test
                // and custom.
                SPUtils.getInstance().put("SP_RELEASE_SERVER_key", true)
            }
            R.id.btn_test -> {
                SPUtils.getInstance().put("BASE_URL_key", "http://203.0.113.10:8100/lucky")
                SPUtils.getInstance().put("BASE_URL_2_key", "http://203.0.113.10:8100/account")
                SPUtils.getInstance().put("SP_RELEASE_SERVER_key", false)
            }
            R.id.btn_pre_1 -> {
                SPUtils.getInstance().put("BASE_URL_key", "http://pre.service.example/video")
                SPUtils.getInstance().put("BASE_URL_2_key", "http://pre.service.example/account")
                SPUtils.getInstance().put("SP_RELEASE_SERVER_key", true)
            }
            else -> {
                // custom addresses typed into the fields
                SPUtils.getInstance().put("BASE_URL_key", findViewById<EditText>(R.id.et_current).text.toString())
                SPUtils.getInstance().put("BASE_URL_2_key", findViewById<EditText>(R.id.et_current2).text.toString())
                SPUtils.getInstance().put("SP_RELEASE_SERVER_key", false)
            }
        }
        // Reads back the values just saved, so the fields show what is now stored.
        findViewById<EditText>(R.id.et_current).setText(SPUtils.getInstance().getString("BASE_URL_key"))
        findViewById<EditText>(R.id.et_current2).setText(SPUtils.getInstance().getString("BASE_URL_2_key"))
    }

    private fun restartApp() {
        val intent = Intent(this, StartActivity::class.java)
        // CLEAR_TASK together with NEW_TASK discards the existing activity stack, so StartActivity
        // becomes the root of a new task.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)

        // Ending the process means in-memory state built from the old addresses does not carry
        // over to the relaunched app.
        Process.killProcess(Process.myPid())
    }

    private fun showWarnDlg(b: View?) {
        AlertDialog.Builder(this).setTitle("警告")
                .setMessage("即将重启App，是否继续？")
                .setNegativeButton("取消", DismissClickListener)
                .setPositiveButton("继续"
                ) { di, _ ->
                    di.dismiss()
                    // The preferences are written first; the restart is posted 500 ms later on
                    // this thread's looper rather than run inside the dialog callback.
                    changeBaseUrl(b)
                    Handler().postDelayed(
                            {
                                restartApp()
                            }, 500)

                }.show()
    }

    /**
     * Every registered button lands here, so no address changes without confirmation.
     */
    override fun onClick(v: View?) {
        showWarnDlg(v)
    }
}
