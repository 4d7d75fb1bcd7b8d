/*
 * Whole-string regex check exposed to Java as RegexUtil.matches, where a null input returns false.
 */
@file:JvmName("RegexUtil")

package com.vallaria.taptop.util

fun matches(input: String?, regex: String): Boolean {
    if (input == null) return false
    return input.matches(regex.toRegex())
}
