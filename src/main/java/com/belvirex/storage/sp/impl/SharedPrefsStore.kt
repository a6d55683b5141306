/*
 * Implements IPrefsStore over one private SharedPreferences file chosen by name. Every put opens
 * its own editor. Reads come from the in-memory copy, so a value that was put is read back at
 * once, even before it reaches disk.
 */
package com.belvirex.storage.sp.impl

import android.content.Context
import android.content.SharedPreferences

import com.belvirex.storage.sp.iface.IPrefsStore

/**
 * 基于SharedPreferences的键值存储，写入用 apply 异步落盘
 */
class SharedPrefsStore(context: Context, name: String) : IPrefsStore {

    /**
     * Stores built with the same name share the same file and its contents.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    override fun putBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    override fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    override fun putString(key: String, value: String?) {
        // Putting a null value removes the key, so a later getString returns defValue.
        prefs.edit().putString(key, value).apply()
    }

    /**
     * Like every getter here, this throws ClassCastException when the key holds a value of another
     * type.
     */
    override fun getString(key: String, defValue: String): String? = prefs.getString(key, defValue)

    override fun putFloat(key: String, value: Float) {
        prefs.edit().putFloat(key, value).apply()
    }

    override fun getFloat(key: String, defValue: Float): Float = prefs.getFloat(key, defValue)

    override fun putInt(key: String, value: Int) {
        prefs.edit().putInt(key, value).apply()
    }

    override fun getInt(key: String, defValue: Int): Int = prefs.getInt(key, defValue)

    override fun putLong(key: String, value: Long) {
        prefs.edit().putLong(key, value).apply()
    }

    override fun getLong(key: String, defValue: Long): Long = prefs.getLong(key, defValue)

    override fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }

    override fun clear() {
        prefs.edit().clear().apply()
    }
}
