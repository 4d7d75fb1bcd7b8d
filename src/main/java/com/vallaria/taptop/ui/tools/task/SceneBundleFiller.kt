/*
 * Writes the given scene into a Bundle under key scene.
 */
package com.vallaria.taptop.ui.tools.task

import android.os.Bundle

internal class SceneBundleFiller(private val scene: String) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        bundle.putString("scene", scene)
    }
}
