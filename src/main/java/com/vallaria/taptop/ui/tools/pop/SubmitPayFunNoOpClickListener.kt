/*
 * Shared click listener that does nothing; setting it consumes taps on a view.
 */
package com.vallaria.taptop.ui.tools.pop

import android.view.View

internal val SubmitPayFunNoOpClickListener = View.OnClickListener { }
