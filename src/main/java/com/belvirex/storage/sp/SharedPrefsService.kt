/*
 * Offers the same null-safe, empty-key-guarded typed access as SdkSharedPrefsService, but over a
 * SharedPreferences file named by the caller, plus encrypted strings. putStringEncrypt encrypts
 * non-empty values through SpDecryptUtils before storing them. getDecryptString and
 * getDecryptStringOld read them back and decrypt them with the CBC or the older ECB scheme.
 * SpDecryptUtils keeps its key in this same store, so initialize must run before any encrypted
 * call.
 */
package com.belvirex.storage.sp

import android.content.Context

import com.belvirex.storage.sp.iface.IPrefsStore
import com.belvirex.storage.sp.impl.SharedPrefsStore
import com.belvirex.storage.utils.SpDecryptUtils

/**
 * 基于SharedPreferences的存储
 */
object SharedPrefsService {

    @Volatile
    private var prefsStore: IPrefsStore? = null

    private val store: IPrefsStore?
        get() = prefsStore

    /**
     * 初始化
     * @param context
     * @param name SharedPreferences名字
     */
    @JvmStatic
    fun initialize(context: Context, name: String) {
        // An empty name is ignored, leaving any earlier store in place, or none, so calls keep
        // falling back to defaults.
        if (name.isEmpty()) {
            return
        }
        prefsStore = SharedPrefsStore(context.applicationContext, name)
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
        // If the store's clear removes every entry, it also drops the key saved by SpDecryptUtils,
        // and values encrypted earlier then no longer decrypt under the newly generated key.
        store?.clear()
    }



    /**
     *  解密sp中的字符串
     */
    @JvmStatic
    fun getDecryptString(key: String, defaultValue: String): String{
        // A missing key yields defaultValue, returned as given without decryption.
        val value = getString(key, "")
        // Empty values are returned without attempting decryption; only a missing key gives
        // defaultValue.
        if (value.isEmpty()) return getString(key, defaultValue)
        var decryptValue = value
        try {
            // decryptSpString catches its own exceptions and returns "", so a value that fails to
            // decrypt usually comes back empty rather than as the stored text; the raw value
            // survives only when a non-Exception Throwable escapes.
            decryptValue = SpDecryptUtils.decryptSpString(value)
        }catch (e: Throwable){ }
        return decryptValue
    }

    @JvmStatic
    fun putStringEncrypt(key: String, value: String?){
        // Null and empty values are stored unencrypted, which matches the empty-value shortcut
        // that the read methods take.
        if (value == null || value.isEmpty()){
            putString(key,value)
            return
        }
        // A failed encryption yields "" from encryptSpString, and that empty string is what gets
        // stored.
        val newValue = SpDecryptUtils.encryptSpString(value)
        putString(key,newValue)
    }

    @JvmStatic
    fun getDecryptStringOld(key: String, defaultValue: String): String{
        // A missing key yields defaultValue, returned as given without decryption.
        val value = getString(key, "")
        if (value.isEmpty()) return getString(key, defaultValue)
        var decryptValue = value
        try {
            // Same flow as getDecryptString, but with the ECB scheme.
            decryptValue = SpDecryptUtils.decryptOldSpString(value)
        }catch (e:Throwable){}
        return decryptValue
    }


}
