/*
 * Single-method interface that lets Java callers fill a Bundle for Analytics.report.
 */
package com.vallaria.taptop.util

import android.os.Bundle

fun interface BundleBlock {
    fun apply(bundle: Bundle)
}
