/*
 * Both functions use one byte layout and one key rule, so text from encrypt decrypts only with
 * decrypt and the same key.
 */
package com.belvirex.utils.aes

import android.util.Base64

import java.security.SecureRandom

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES/CBC/PKCS5Padding 加解密。key 的 UTF-8 字节即 AES 密钥（16 个 ASCII 字符为 AES-128）；
 * 每次加密用随机 16 字节 IV，放在密文之前，整体 Base64 编码。
 */
object AesCbcUtils {

    private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"
    private const val ALGORITHM = "AES"
    private const val IV_SIZE = 16

    @JvmStatic
    fun encrypt(key: String, src: String): String {
        val iv = ByteArray(IV_SIZE).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // The key's UTF-8 bytes must number 16, 24 or 32, otherwise init throws
        // InvalidKeyException.
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(Charsets.UTF_8), ALGORITHM), IvParameterSpec(iv))
        val encrypted = cipher.doFinal(src.toByteArray(Charsets.UTF_8))
        // For src "hello", the 5 bytes pad to 16; adding the 16-byte IV gives 32 bytes, which
        // Base64 turns into 44 characters.
        return Base64.encodeToString(iv + encrypted, Base64.NO_WRAP)
    }

    @JvmStatic
    fun decrypt(key: String, src: String): String {
        val data = Base64.decode(src, Base64.NO_WRAP)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // If fewer than 16 bytes were decoded, building the IV spec throws
        // IllegalArgumentException.
        cipher.init(
            Cipher.DECRYPT_MODE,
            SecretKeySpec(key.toByteArray(Charsets.UTF_8), ALGORITHM),
            IvParameterSpec(data, 0, IV_SIZE)
        )
        // A wrong key usually fails the padding check here with BadPaddingException.
        return String(cipher.doFinal(data, IV_SIZE, data.size - IV_SIZE), Charsets.UTF_8)
    }
}
