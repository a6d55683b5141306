/*
 * Gives the SDK one process-wide key-value store over a SharedPreferences file with a fixed name,
 * forwarding every typed put, get, remove and clear to an IPrefsStore built in initialize. Until
 * initialize runs the store is null, so writes are silently dropped and reads return the caller's
 * default. Every keyed method treats an empty key the same way: writes and removes do nothing, and
 * reads return the default.
 */
package com.belvirex.storage.sp

import android.content.Context

import com.belvirex.storage.sp.iface.IPrefsStore
import com.belvirex.storage.sp.impl.SharedPrefsStore

/**
 * 基于SharedPreferences的存储
 */
object SdkSharedPrefsService {

    private const val SDK_PREFS_NAME = "belvirex_sdk_prefs"

    /**
     * Volatile so a store set by initialize on one thread is seen on other threads; there is no
     * lock, so calling initialize again simply replaces the store.
     */
    @Volatile
    private var prefsStore: IPrefsStore? = null

    private val store: IPrefsStore?
        get() = prefsStore

    /**
     * 初始化
     *
     */
    @JvmStatic
    fun initialize(context: Context) {
        // Keeps the application context rather than the passed one, so the singleton holds no
        // shorter-lived context such as an Activity.
        prefsStore = SharedPrefsStore(context.applicationContext, SDK_PREFS_NAME)
    }

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) {
        if (key.isEmpty()) {
            return
        }
        store?.putBoolean(key, value)
    }

    @JvmStatic
    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return if (key.isEmpty()) {
            defValue
        } else store?.getBoolean(key, defValue) ?: defValue
    }

    @JvmStatic
    fun putString(key: String, value: String?) {
        if (key.isEmpty()) {
            return
        }
        store?.putString(key, value)
    }

    @JvmStatic
    fun getString(key: String, defValue: String): String {
        return if (key.isEmpty()) {
            defValue
        } else store?.getString(key, defValue) ?: defValue
    }

    @JvmStatic
    fun putFloat(key: String, value: Float) {
        if (key.isEmpty()) {
            return
        }
        store?.putFloat(key, value)
    }

    @JvmStatic
    fun getFloat(key: String, defValue: Float): Float {
        return if (key.isEmpty()) {
            defValue
        } else store?.getFloat(key, defValue) ?: defValue
    }

    @JvmStatic
    fun putInt(key: String, value: Int) {
        if (key.isEmpty()) {
            return
        }
        store?.putInt(key, value)
    }

    @JvmStatic
    fun getInt(key: String, defValue: Int): Int {
        return if (key.isEmpty()) {
            defValue
        } else store?.getInt(key, defValue) ?: defValue
    }

    @JvmStatic
    fun putLong(key: String, value: Long) {
        if (key.isEmpty()) {
            return
        }
        store?.putLong(key, value)
    }

    @JvmStatic
    fun getLong(key: String, defValue: Long): Long {
        return if (key.isEmpty()) {
            defValue
        } else store?.getLong(key, defValue) ?: defValue
    }

    @JvmStatic
    fun remove(key: String) {
        if (key.isEmpty()) {
            return
        }
        store?.remove(key)
    }

    @JvmStatic
    fun clear() {
        store?.clear()
    }
}
