/*
 * Timestamps a value; isFresh stays true until time plus duration passes.
 */
package com.vallaria.taptop.ui.fragment.main.video

class ExpirableValue<T>(val value: T, val time: Long = System.currentTimeMillis()) {
    fun isFresh(duration: Long)=(time + duration) > System.currentTimeMillis()
}
