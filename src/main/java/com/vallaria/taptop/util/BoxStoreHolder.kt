/*
 * Holds one app-wide ObjectBox store, which init builds only once. Before building, init compares
 * a stored version with the constant 2, and when the constant is higher it saves it and passes the
 * "objectbox" directory under filesDir to a0.q. Errors are logged, so boxStore may stay null.
 */
package com.vallaria.taptop.util

import com.blankj.utilcode.util.a0
import com.blankj.utilcode.util.l_2
import com.vallaria.taptop.model.box.MyObjectBox
import com.vallaria.taptop.ui.App
import io.objectbox.BoxStore
import java.io.File

object BoxStoreHolder {
    var boxStore: BoxStore? = null

    private fun upgradeIfNeeded() {
        // 当前版本号
        val version = 2
        val verIdName = "OBJECT_BOX_VERSION"
        // A missing or non-Int stored value counts as 1, so a first run always takes the upgrade
        // branch.
        val prevVersion = l_2.k().s(verIdName) as? Int ?: 1

        if (version > prevVersion) {
            l_2.k().C(verIdName, version)
            val dbDir = File(App.getInstance().filesDir, "objectbox")
            a0.q(dbDir)
        }
    }

    /**
     * 初始化 BoxStore
     */
    fun init() {
        Logger.d("appInit: boxStore init")
        try {
            upgradeIfNeeded()
            if (boxStore == null) {
                boxStore = MyObjectBox.builder().a(App.getInstance()).d()
            }
        } catch (e:Exception) {
            Logger.d("appInit: boxStore异常：" + e.localizedMessage)
        }
    }
}
