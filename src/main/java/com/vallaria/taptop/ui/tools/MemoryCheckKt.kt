/*
 * True only when the heap limit exceeds 128 MB and more than 64 MB lie between that limit and the
 * heap allocated so far.
 */
@file:JvmName("MemoryCheckKt")

package com.vallaria.taptop.ui.tools

fun hasSpareMemory(): Boolean {
    val maxMemory = (Runtime.getRuntime().maxMemory() * 1.0 / (1024 * 1024)).toFloat()
    val totalMemory = (Runtime.getRuntime().totalMemory() * 1.0 / (1024 * 1024)).toFloat()
    Runtime.getRuntime().freeMemory()

    return maxMemory > 128 && maxMemory - totalMemory > 64
}
