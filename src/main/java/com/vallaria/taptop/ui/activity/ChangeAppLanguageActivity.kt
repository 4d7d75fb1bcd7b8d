package com.vallaria.taptop.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.z0
import com.vallaria.taptop.R
import com.vallaria.taptop.model.response.LanguageData
import com.vallaria.taptop.ui.StartActivity
import com.vallaria.taptop.ui.activity.base.BaseActivity
import com.vallaria.taptop.ui.adapter.LanguageSetAdapter
import com.vallaria.taptop.ui.tools.findLocaleByCode
import com.vallaria.taptop.ui.tools.getCurrentLanguageCode
import com.vallaria.taptop.ui.tools.supportedLanguages

/**
 * Settings screen choosing the app's own display language among the supported ones. Picking
 * another one stores it as the app locale and starts the app again in it.
 */
class ChangeAppLanguageActivity : BaseActivity() {

    private val adapter = LanguageSetAdapter()

    override fun getContentView(): Int = R.layout.activity_language_set

    override fun initViews() {
        findViewById<View>(R.id.iv_language_back).setOnClickListener { finish() }
        val list = findViewById<RecyclerView>(R.id.rv_language)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        adapter.setNewData(ArrayList(supportedLanguages))
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position) ?: return@setOnItemClickListener
            if (item.code.equals(getCurrentLanguageCode(), ignoreCase = true)) {
                finish()
            } else {
                applyAppLanguage(this, item, true)
            }
        }
    }

    companion object {
        /**
         * Stores the language as the app locale ("language$country", as the locale lookup reads
         * it); restart relaunches the app from its start screen so every screen takes it.
         */
        fun applyAppLanguage(activity: Activity, item: LanguageData, restart: Boolean) {
            val locale = findLocaleByCode(item.code ?: "") ?: return
            z0.k("LanguageUtils").B("KEY_LOCALE", locale.language + "$" + locale.country)
            if (restart) {
                val intent = Intent(activity, StartActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                activity.startActivity(intent)
                activity.finish()
            }
        }
    }
}
