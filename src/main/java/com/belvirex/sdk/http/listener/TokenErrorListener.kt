package com.belvirex.sdk.http.listener

/**
 * Told when the platform answers that the user's token is no longer valid (E_000_003 / 430).
 */
fun interface TokenErrorListener {
    fun onTokenError()
}
