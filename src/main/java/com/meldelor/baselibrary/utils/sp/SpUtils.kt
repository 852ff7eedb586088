/*
 * Wraps one SharedPreferences file in private mode, opened once per instance through
 * BaseApp.context, with typed put and get pairs. Each put commits with apply(), which writes to
 * disk in the background and reports no failure. The one-argument getters pass a fixed default to
 * their two-argument overloads. Every getter returns null instead of a value when the file could
 * not be opened. Objects are stored as Gson JSON strings and read back with a target class.
 * getInstance hands out one shared instance.
 */
package com.meldelor.baselibrary.utils.sp

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.meldelor.baselibrary.application.BaseApp

/**
 * 数据持久化-SharedPreferences封装
 */

class SpUtils(val spName: String) {

    // 没有Context时为null，所有读写操作都会被忽略
    private var sp: SharedPreferences? =
        BaseApp.context?.getSharedPreferences(spName, Context.MODE_PRIVATE)

    companion object {
        // getInstance only ever uses this name, so the cache below holds at most this one entry.
        private const val SP_NAME = "meldelor"
        //使用sSPMap缓存已创建的实例

        private val sSPMap: MutableMap<String, SpUtils> = mutableMapOf()

        @JvmStatic//在java中可以使用静态方法
        fun getInstance(): SpUtils {

            // The instance is built on the first call and reused afterwards, so its sp field keeps
            // whatever BaseApp.context gave at that first construction.
            var spUtils: SpUtils? = sSPMap[SP_NAME]
            if (spUtils == null) {
                spUtils = SpUtils(SP_NAME)
                sSPMap[SP_NAME] = spUtils
            }
            return spUtils
        }

    }


    fun put(key: String, value: String) {
        sp?.edit()?.putString(key, value)?.apply()

    }

    fun getString(key: String): String? {
        return getString(key, "")
    }

    fun getString(key: String, defaultValue: String): String? {
        return sp?.getString(key, defaultValue)
    }

    fun put(key: String, value: Int) {
        sp?.edit()?.putInt(key, value)?.apply()
    }

    /**
     * getInt defaults to 0, getLong to -1 and getFloat to -1f, so a missing key reads the same as
     * a stored default; for example, getLong on an absent key gives -1. Use contains to tell the
     * two apart.
     */
    fun getInt(key: String): Int? {
        return getInt(key, 0)
    }

    fun getInt(key: String, defaultValue: Int): Int? {
        return sp?.getInt(key, defaultValue)
    }

    fun put(key: String, value: Long) {
        sp?.edit()?.putLong(key, value)?.apply()
    }

    fun getLong(key: String): Long? {
        return getLong(key, -1L)
    }

    fun getLong(key: String, defaultValue: Long): Long? {
        return sp?.getLong(key, defaultValue)
    }

    fun put(key: String, value: Float) {
        sp?.edit()?.putFloat(key, value)?.apply()
    }

    fun getFloat(key: String): Float? {
        return getFloat(key, -1f)
    }

    fun getFloat(key: String, defaultValue: Float): Float? {
        return sp?.getFloat(key, defaultValue)
    }

    fun put(key: String, value: Boolean) {
        sp?.edit()?.putBoolean(key, value)?.apply()
    }

    fun getBoolean(key: String): Boolean? {
        return getBoolean(key, false)
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean? {
        return sp?.getBoolean(key, defaultValue)
    }

    fun put(key: String, values: Set<String>) {
        sp?.edit()?.putStringSet(key, values)?.apply()
    }

    /**
     * A missing key gives an empty set, not null, unless the file itself is unavailable.
     */
    fun getStringSet(key: String): Set<String>? {
        return getStringSet(key, emptySet())
    }

    fun getStringSet(key: String, defaultValue: Set<String>): Set<String>? {
        return sp?.getStringSet(key, defaultValue)
    }

    fun getAll(): Map<String, *>? {
        return sp?.all
    }

    fun contains(key: String): Boolean? {
        return sp?.contains(key)
    }

    /**
     * A fresh Gson serializes obj on each call; a null obj is stored as the text "null", which
     * getObject turns back into null.
     */
    fun putObject(key: String?, obj: Any?) {
        sp?.let {
            val editor = it.edit()
            val gson = Gson()
            editor?.putString(key, gson.toJson(obj))?.apply()
        }

    }

    fun <T> getObject(key: String?, clazz: Class<T>?): T? {
        // A missing key returns null before any parsing is tried.
        val json = sp?.getString(key, null) ?: return null
        return try {
            // Any failure while parsing, such as JSON that does not fit clazz, is printed and
            // turned into null.
            Gson().fromJson(json, clazz)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            null
        }
    }

    fun remove(key: String) {
        sp?.edit()?.remove(key)?.apply()
    }


    fun clear() {
        // Removes every key, but only in this file.
        sp?.edit()?.clear()?.apply()

    }
}
