/*
 * Function object that writes its scene string under the "scene" key of any Bundle it is invoked
 * with.
 */
package com.vallaria.taptop.ui.tools.task

import android.os.Bundle

internal class ReportSceneBundleSetter(private val scene: String) : (Bundle) -> Unit {

    override fun invoke(bundle: Bundle) {
        putScene(bundle)
    }

    fun putScene(bundle: Bundle) {
        bundle.putString("scene", scene)
    }
}
