/*
 * Downloads an encrypted cover image and returns its decrypted bytes. The first URL is checked
 * against OutboundUrlPolicy, and the GET goes through ControlledRedirects so that each redirect
 * hop is checked too. decryptBytes then builds a CloudEncryptionConfig from the device credentials
 * and the URL's path time and decrypts in the THUMBNAIL scene.
 */
package com.belvirex.cloudmedia.internal

import com.belvirex.cloudmedia.api.CloudCoverRequest
import com.belvirex.cloudmedia.api.CloudMediaException
import com.belvirex.encrypt.help.DecryptHelp
import com.belvirex.encrypt.help.EncryptPathUtils
import com.belvirex.encrypt.model.CloudEncryptionConfig
import com.belvirex.encrypt.model.Scene
import okhttp3.Request

/**
 * Decrypts cloud cover/thumbnail images with [DecryptHelp] and [Scene.THUMBNAIL].
 */
internal object CoverDecryptor {

    /** Downloads the request's image URL through [ControlledRedirects] and decrypts it. */
    fun downloadAndDecrypt(request: CloudCoverRequest): ByteArray {
        val client = ControlledRedirects.newClient(
            request.connectTimeoutMs,
            request.readTimeoutMs,
        )
        // ControlledRedirects.execute checks only redirect targets, so the starting URL must pass
        // the policy here before any request is sent.
        OutboundUrlPolicy.rejectReason(request.imageUrl)?.let { reason ->
            throw CloudMediaException("COVER_FAIL", reason)
        }
        val builder = Request.Builder().url(request.imageUrl).get()
        request.extraHeaders.forEach { (k, v) -> builder.header(k, v) }
        val response = ControlledRedirects.execute(
            client,
            builder.build(),
            ControlledRedirects.seedHosts(request.imageUrl),
        )
        response.use { resp ->
            if (!resp.isSuccessful) {
                // execute never returns a 3xx, so this catches any other final status outside
                // 200..299; exceptions thrown by execute itself, such as RedirectException, pass
                // through without being wrapped.
                throw CloudMediaException("COVER_FAIL", "HTTP ${resp.code} for cover")
            }
            val bytes = resp.body?.bytes()
                ?: throw CloudMediaException("COVER_FAIL", "Empty cover body")
            // Decryption is keyed on the requested imageUrl, not on the URL of the last redirect
            // hop.
            return decryptBytes(request.deviceId, request.devicePwd, request.imageUrl, bytes)
        }
    }

    fun decryptBytes(
        deviceId: String,
        devicePwd: String,
        imageUrl: String,
        encryptedBytes: ByteArray,
    ): ByteArray {
        // Any exception from path parsing or decryption becomes a COVER_FAIL CloudMediaException
        // that keeps the original as its cause.
        return try {
            val pathTime = EncryptPathUtils.getPathTime(imageUrl) ?: ""
            val dec = CloudEncryptionConfig(
                deviceId,
                pathTime,
                devicePwd,
                imageUrl,
            )
            DecryptHelp.decryptBytes(encryptedBytes, imageUrl, Scene.THUMBNAIL, dec)
        } catch (e: Exception) {
            throw CloudMediaException("COVER_FAIL", e.message ?: "cover decrypt failed", e)
        }
    }
}
