/*
 * Builds and checks HMAC-SHA256-signed URLs for a loopback HTTP proxy. The build methods turn a
 * session id and a relative name into a path with canonicalPath, sign it with the resource string
 * and exp, and put exp and the hex sig in the query. The proxy side must rebuild the same path and
 * resource string and pass them to verify, so builders and verifier must agree on every field.
 */
package com.belvirex.cloudmedia.internal

import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * HMAC URL signing for local-proxy playback URLs.
 *
 * Each playback session uses a random 32-byte [newSecret]. URLs are signed
 * with HMAC-SHA256 over `canonicalPath + "\n" + resourceUrl + "\n" + exp`.
 */
internal object HmacSigner {

    private const val ALG = "HmacSHA256"

    const val PLAYLIST_NAME = "index.m3u8"
    const val TS_NAME = ""
    const val SESSION_TTL_MS = 24L * 60 * 60 * 1000

    fun newSecret(): ByteArray {
        val b = ByteArray(32)
        SecureRandom().nextBytes(b)
        return b
    }

    /**
     * Expiry in epoch milliseconds, 86,400,000 ms (24 h) after now.
     */
    fun defaultExp(): Long = System.currentTimeMillis() + SESSION_TTL_MS

    fun buildPlaylistUrl(
        port: Int,
        sessionId: String,
        secret: ByteArray,
        exp: Long,
        resourceUrl: String,
    ): String {
        val path = canonicalPath(sessionId, PLAYLIST_NAME)
        // The signature covers resourceUrl, which is not written into the URL, so the verifier
        // must already hold it.
        val sig = sign(secret, path, resourceUrl, exp)
        return "http://127.0.0.1:$port$path?exp=$exp&sig=$sig"
    }

    fun buildTsUrl(
        port: Int,
        sessionId: String,
        secret: ByteArray,
        exp: Long,
        remoteUrl: String,
    ): String {
        val path = canonicalPath(sessionId, TS_NAME)
        // The raw remoteUrl is signed, so the verifier must percent-decode the url parameter
        // before calling verify.
        val sig = sign(secret, path, remoteUrl, exp)
        // `remoteUrl` is percent-encoded so it fits in the query string.
        val encodedRemote = encodeQuery(remoteUrl)
        return "http://127.0.0.1:$port$path?url=$encodedRemote&exp=$exp&sig=$sig"
    }

    /** Signed local-proxy URL for segment [index] of the session. */
    fun buildIndexedTsUrl(
        port: Int,
        sessionId: String,
        secret: ByteArray,
        exp: Long,
        index: Int,
    ): String {
        val name = index.toString()
        val path = canonicalPath(sessionId, name)
        // TS_NAME fills the resource field here, so verify must also be given TS_NAME for indexed
        // segments.
        val sig = sign(secret, path, TS_NAME, exp)
        return "http://127.0.0.1:$port$path?exp=$exp&sig=$sig"
    }

    fun parseIndexedTsName(relative: String): Int? {
        if (!relative.endsWith(TS_NAME)) return null
        val core = relative.removeSuffix(TS_NAME)
        // Only all-digit names pass; for example "012" gives 12, and a value above Int.MAX_VALUE
        // gives null from toIntOrNull.
        if (core.isEmpty() || !core.all { it.isDigit() }) return null
        return core.toIntOrNull()
    }

    fun encodeQuery(value: String): String =
        URLEncoder.encode(value, StandardCharsets.UTF_8.name())

    /** First and last 4 chars of [sig] for log identification; short values are fully masked. */
    fun maskSig(sig: String): String =
        if (sig.length <= 8) "****"
        else sig.take(4) + "****" + sig.takeLast(4)

    fun verify(
        secret: ByteArray,
        canonicalPath: String,
        resourceUrl: String,
        exp: Long,
        sig: String,
    ): Boolean {
        val expected = sign(secret, canonicalPath, resourceUrl, exp)
        // isEqual compares without exiting early at the first differing byte; sig must match the
        // lowercase hex that sign produces, so uppercase input fails.
        return MessageDigest.isEqual(
            expected.toByteArray(StandardCharsets.US_ASCII),
            sig.toByteArray(StandardCharsets.US_ASCII),
        )
    }

    fun canonicalPath(sessionId: String, relative: String): String {
        // Leading slashes are dropped, so ("s1", "/index.m3u8") and ("s1", "index.m3u8") both give
        // "/s1/index.m3u8".
        val rel = relative.trimStart('/')
        return "/$sessionId/$rel"
    }

    /** Signs [canonicalPath], [resourceUrl] and [exp] with HMAC-SHA256 under [secret]. */
    fun sign(
        secret: ByteArray,
        canonicalPath: String,
        resourceUrl: String,
        exp: Long,
    ): String {
        val mac = Mac.getInstance(ALG)
        mac.init(SecretKeySpec(secret, ALG))
        val message = "$canonicalPath\n$resourceUrl\n$exp"
        val digest = mac.doFinal(message.toByteArray(StandardCharsets.UTF_8))
        // %02x prints each Byte as an unsigned value in two lowercase hex characters, 64
        // characters in all.
        return digest.joinToString("") { b -> "%02x".format(b) }
    }
}
