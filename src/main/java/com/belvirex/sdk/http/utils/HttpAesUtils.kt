package com.belvirex.sdk.http.utils

import android.util.Base64

import java.io.IOException
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.SecureRandom

/**
 * Body encryption of the openapi host (EncryptionInterceptor).
 *
 * The client sends its public key (X-Sec-PublicKey) and a nonce per request; the AES key comes from
 * the key agreement with the platform's key, and that key is not part of this tree (like the
 * encrypted default settings). So nothing can be encrypted or decrypted here: encrypt and decrypt
 * fail with an IOException. The hosts that come from the settings (the external server URLs) run
 * with encryption off, so their requests never reach this.
 */
object HttpAesUtils {

    private const val NONCE_BYTES = 12

    private val random = SecureRandom()

    @Volatile
    private var keyPair: KeyPair? = null

    /**
     * Makes the client's key pair (EC P-256) for this run.
     */
    @JvmStatic
    fun init() {
        keyPair = KeyPairGenerator.getInstance("EC").apply { initialize(256, random) }.generateKeyPair()
    }

    @JvmStatic
    fun getNonce(): String {
        val bytes = ByteArray(NONCE_BYTES).also { random.nextBytes(it) }
        return Base64.encodeToString(bytes, Base64.NO_WRAP)
    }

    @JvmStatic
    fun getPublicKeyStr(): String {
        val pair = keyPair ?: throw IllegalStateException("HttpAesUtils.init() not called")
        return Base64.encodeToString(pair.public.encoded, Base64.NO_WRAP)
    }

    @JvmStatic
    @Throws(IOException::class)
    fun encrypt(plainText: String, nonce: String): ByteArray {
        throw IOException("openapi body encryption needs the platform key, which is not available")
    }

    @JvmStatic
    @Throws(IOException::class)
    fun decrypt(cipherText: ByteArray, nonce: String): String {
        throw IOException("openapi body encryption needs the platform key, which is not available")
    }
}
