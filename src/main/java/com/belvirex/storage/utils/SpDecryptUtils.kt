/*
 * Encrypts and decrypts strings for SharedPrefsService with a key it creates once and keeps in
 * that same store. getKeys supplies the key text to every cipher call, reading it back from Base64
 * or generating and saving it on first use. The ECB decryption runs the JCA Cipher directly, while
 * the CBC pair delegates to AesCbcUtils, and each of the three catches any Exception and returns
 * "".
 */
package com.belvirex.storage.utils

import android.util.Base64

import com.belvirex.storage.sp.SharedPrefsService
import com.belvirex.utils.aes.AesCbcUtils

import java.security.SecureRandom

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

import kotlin.random.asKotlinRandom
import kotlin.text.Charsets

object SpDecryptUtils {


    private const val OLD_SP_CIPHER_TRANSFORMATION = "AES/ECB/PKCS5Padding"
    private const val OLD_SP_KEY_ALGORITHM = "AES"
    /**
     * Name of the prefs entry holding the Base64 key; writing another value under this name
     * replaces the key.
     */
    const val KEY = "a"

    /**
     * AES/ECB/PKCS5Padding 解密
     */
    @JvmStatic
    fun decryptOldSpString(sSrc: String): String {
        try {
            val keyString = getKeys()
            val raw = keyString.toByteArray(Charsets.UTF_8)
            // A generated key is 16 ASCII characters, hence 16 UTF-8 bytes, which AES takes as a
            // 128-bit key.
            val skeySpec = SecretKeySpec(raw, OLD_SP_KEY_ALGORITHM)
            val cipher = Cipher.getInstance(OLD_SP_CIPHER_TRANSFORMATION)
            cipher.init(Cipher.DECRYPT_MODE, skeySpec)
            val originalBytes = cipher.doFinal(Base64.decode(sSrc, Base64.DEFAULT))
            return String(originalBytes, Charsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * AES/CBC 解密
     */
    @JvmStatic
    fun decryptSpString(sSrc: String): String {
        try {
            return AesCbcUtils.decrypt(getKeys(), sSrc)
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }


    /**
     * AES/CBC 加密
     */
    @JvmStatic
    fun encryptSpString(sSrc: String): String {
        try {
            return AesCbcUtils.encrypt(getKeys(), sSrc)
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }


    // 解密key
    private fun getKeys(): String {
        var decryKey = SharedPrefsService.getString(KEY, "")
        var keyString = ""
        // Without a SharedPrefsService store the get returns "" and the put is dropped, so every
        // call makes a new key.
        if (decryKey.isEmpty()) {
            keyString = getRandomString()
            val base = Base64.encodeToString(keyString.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
            // 保存base
            SharedPrefsService.putString(KEY, base)
        } else {
            val decode = Base64.decode(decryKey, Base64.DEFAULT)
            keyString = String(decode, Charsets.UTF_8)
        }
        return keyString
    }

    // 生成16位随机key
    private fun getRandomString(): String {
        // 26 + 26 + 10 + 8 gives a 70-character pool, all of it ASCII.
        val charArray = ('a'..'z') + ('A'..'Z') + ('0'..'9') + listOf('~', '!', '@', '#', '%', '^', '&', '*')
        val random = SecureRandom().asKotlinRandom()
        val size = (1..16).map { charArray.random(random) }
        return size.joinToString("")
    }



}
