package com.belvirex.cloudmedia.internal

import java.net.URI
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * OkHttp client + redirect handling where every [Location] hop must pass
 * [OutboundUrlPolicy] (https-only, no private/loopback hosts) before being
 * fetched, and the hop count is capped.
 */
internal object ControlledRedirects {

    const val MAX_HOPS = 5

    class RedirectException(message: String, cause: Throwable? = null) :
        Exception(message, cause)

    fun newClient(connectTimeoutMs: Long, readTimeoutMs: Long): OkHttpClient =
        OkHttpClient.Builder()
            .connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS)
            .readTimeout(readTimeoutMs, TimeUnit.MILLISECONDS)
            .followRedirects(false)
            .followSslRedirects(false)
            .build()

    /**
     * Executes [request] manually following redirects. Every redirect target
     * is checked against [OutboundUrlPolicy]; a blocked or non-https hop
     * throws, it is never fetched. If [allowedHosts] is supplied, each
     * followed hop's host is added to it in place. Returns the final
     * (non-redirect) response, or throws.
     */
    fun execute(
        client: OkHttpClient,
        request: Request,
        allowedHosts: MutableSet<String>? = null,
    ): Response {
        var current = request
        var hops = 0
        while (true) {
            val response = client.newCall(current).execute()
            if (!isRedirect(response.code)) return response
            if (hops >= MAX_HOPS) {
                response.close()
                throw RedirectException("too many redirects (>$MAX_HOPS)")
            }
            val location = response.header("Location")
            if (location.isNullOrBlank()) {
                response.close()
                throw RedirectException("redirect ${response.code} without Location")
            }
            val next = resolveLocation(current.url.toString(), location)
            val rejected = OutboundUrlPolicy.rejectReason(next)
            if (rejected != null) {
                response.close()
                throw RedirectException("redirect blocked: $rejected$next")
            }
            val nextHost = OutboundUrlPolicy.hostOf(next)
            if (nextHost == null) {
                response.close()
                throw RedirectException("redirect missing host: $next")
            }
            allowedHosts?.add(nextHost)
            response.close()
            current = current.newBuilder().url(next).build()
            hops++
        }
    }

    fun isRedirect(code: Int): Boolean = code in 300..399

    /**
     * Resolves a redirect [location] (possibly relative) against [currentUrl].
     * Throws [RedirectException] when the location cannot be resolved.
     */
    fun resolveLocation(currentUrl: String, location: String): String {
        val trimmed = location.trim()
        if (trimmed.startsWith("http://", ignoreCase = true) ||
            trimmed.startsWith("https://", ignoreCase = true)
        ) {
            return trimmed
        }
        return try {
            URI(currentUrl).resolve(trimmed).toString()
        } catch (e: Exception) {
            throw RedirectException("bad Location: $location", e)
        }
    }

    /** Seeds an allowed-host set from [url]'s host, or empty if it has none. */
    fun seedHosts(url: String): MutableSet<String> {
        val hosts = mutableSetOf<String>()
        OutboundUrlPolicy.hostOf(url)?.let { hosts.add(it.lowercase(Locale.US)) }
        return hosts
    }
}
