package com.belvirex.cloudmedia.internal

import java.net.Inet6Address
import java.net.InetAddress
import java.net.URI
import java.util.Locale

/**
 * SSRF guard for outbound HTTP fetches: only https URLs whose host is not
 * loopback, link-local, site-local or otherwise local pass [rejectReason].
 */
internal object OutboundUrlPolicy {

    /** Host of [url], or `null` if it cannot be parsed. Always lowercase. */
    fun hostOf(url: String): String? =
        try {
            URI(url).host?.lowercase(Locale.US)?.removeSurrounding("[", "]")
        } catch (_: Exception) {
            null
        }

    /** True for loopback, link-local, site-local, unique-local, any-local, and empty hosts. */
    fun isBlockedHost(host: String): Boolean {
        val norm = host.trim().lowercase(Locale.US).removeSurrounding("[", "]")
        if (norm.isEmpty() || norm == "localhost" || norm == "0.0.0.0" ||
            norm == "::" || norm == "::1"
        ) return true
        // Only address-like hosts are resolved and checked by address class;
        // other hostnames are allowed here.
        if (!looksLikeIp(norm)) return false
        val addr = try {
            InetAddress.getByName(norm)
        } catch (_: Exception) {
            return true // malformed numeric literal: fail closed
        }
        return addr.isLoopbackAddress || addr.isAnyLocalAddress ||
            addr.isLinkLocalAddress || addr.isSiteLocalAddress ||
            (addr is Inet6Address && (addr.address[0].toInt() and 0xFE) == 0xFC)
    }

    /** Null when [url] is acceptable; otherwise a short reason. */
    fun rejectReason(url: String): String? {
        val uri = try {
            URI(url)
        } catch (_: Exception) {
            return ""
        }
        val scheme = uri.scheme?.lowercase(Locale.US) ?: return "missing scheme"
        if (scheme != "https") return "url must be https"
        val host = uri.host?.lowercase(Locale.US)?.removeSurrounding("[", "]")
            ?: return "missing host"
        if (isBlockedHost(host)) return "blocked host"
        return null
    }

    private fun looksLikeIp(host: String): Boolean {
        if (host.contains(':')) return true // IPv6 literal (brackets already stripped)
        val parts = host.split('.')
        return parts.size in 1..4 && parts.all { it.isNotEmpty() && it.all { c -> c.isDigit() } }
    }
}
