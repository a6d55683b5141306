package com.belvirex.sdk.http.misc

/**
 * Decides per request URL whether its body and query are encrypted.
 */
fun interface HttpEncryptionFilter {
    fun shouldFilter(url: String?): Boolean
}
