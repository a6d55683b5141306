/*
 * Declares typed put and get for string keys, plus remove and clear; each getter returns its
 * defValue when the key holds nothing.
 */
package com.belvirex.storage.sp.iface

/**
 * 键值存储接口
 */
interface IPrefsStore {

    fun putBoolean(key: String, value: Boolean)

    fun getBoolean(key: String, defValue: Boolean): Boolean

    fun putString(key: String, value: String?)

    /**
     * getString is the only getter whose result may still be null.
     */
    fun getString(key: String, defValue: String): String?

    fun putFloat(key: String, value: Float)

    fun getFloat(key: String, defValue: Float): Float

    fun putInt(key: String, value: Int)

    fun getInt(key: String, defValue: Int): Int

    fun putLong(key: String, value: Long)

    fun getLong(key: String, defValue: Long): Long

    fun remove(key: String)

    fun clear()
}
