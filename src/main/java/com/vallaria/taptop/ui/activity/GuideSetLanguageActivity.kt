package com.vallaria.taptop.ui.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallaria.taptop.R
import com.vallaria.taptop.ui.activity.base.BaseActivity
import com.vallaria.taptop.ui.adapter.LanguageSetAdapter
import com.vallaria.taptop.ui.tools.cachedLanguages
import com.vallaria.taptop.ui.tools.saveLanguage
import com.vallaria.taptop.ui.tools.supportedLanguages
import com.vallaria.taptop.util.ActivityUtils
import com.vallaria.taptop.util.SpUtils

/**
 * First-run screen, shown by the start screen once the server's language list is loaded: the
 * user picks the language of the videos (also the app's own, when it supports it) or skips. Either
 * way it is not shown again, and the main screen follows.
 */
class GuideSetLanguageActivity : BaseActivity() {

    private val adapter = LanguageSetAdapter()

    override fun getContentView(): Int = R.layout.activity_language_set

    override fun initViews() {
        findViewById<View>(R.id.iv_language_back).visibility = View.INVISIBLE
        findViewById<View>(R.id.tv_language_skip).apply {
            visibility = View.VISIBLE
            setOnClickListener { goOn() }
        }
        val list = findViewById<RecyclerView>(R.id.rv_language)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        adapter.setNewData(ArrayList(if (cachedLanguages.isEmpty()) supportedLanguages else cachedLanguages))
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position) ?: return@setOnItemClickListener
            saveLanguage(item)
            if (supportedLanguages.any { it.code.equals(item.code, ignoreCase = true) }) {
                ChangeAppLanguageActivity.applyAppLanguage(this, item, false)
            }
            goOn()
        }
    }

    private fun goOn() {
        SpUtils.put(this, "GUIDE_LANGUAGE_SET_FIRST_SHOW", true)
        ActivityUtils.startActivity(this, MainActivity::class.java)
        finish()
    }

    override fun onBackPressed() {
        goOn()
    }
}
