package com.vallaria.taptop.util

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's own SharedPreferences file: values kept with the type of their default. Kotlin callers
 * also read and write it as `SpUtils[context, key, default]` and `SpUtils[context, key] = value`.
 */
object SpUtils {

    private const val FILE = "taptop_sp"

    private fun sp(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    @JvmStatic
    fun put(context: Context, key: String, value: Any?) {
        val e = sp(context).edit()
        when (value) {
            is Boolean -> e.putBoolean(key, value)
            is Int -> e.putInt(key, value)
            is Long -> e.putLong(key, value)
            is Float -> e.putFloat(key, value)
            else -> e.putString(key, value?.toString())
        }
        e.apply()
    }

    /** The stored value, of the default's type (String, Boolean, Integer, Long or Float). */
    @JvmStatic
    operator fun get(context: Context, key: String, defaultValue: Any?): Any? {
        val sp = sp(context)
        return when (defaultValue) {
            is Boolean -> sp.getBoolean(key, defaultValue)
            is Int -> sp.getInt(key, defaultValue)
            is Long -> sp.getLong(key, defaultValue)
            is Float -> sp.getFloat(key, defaultValue)
            else -> sp.getString(key, defaultValue?.toString())
        }
    }

    operator fun set(context: Context, key: String, value: Any?) = put(context, key, value)

    @JvmStatic
    fun putValue(context: Context, key: String, value: Any?) = put(context, key, value)

    @JvmStatic
    fun getValue(context: Context, key: String, defaultValue: Any?): Any? = get(context, key, defaultValue)

    @JvmStatic
    fun putInt(context: Context, key: String, value: Int) = put(context, key, value)

    @JvmStatic
    fun getInt(context: Context, key: String, defaultValue: Int): Int = get(context, key, defaultValue) as Int
}
