/*
 * Turns any throwable into a string error code. An ApiException keeps its own errorCode, known
 * network, TLS, end-of-stream and JSON parse exceptions map to fixed codes, and anything else gets
 * one generic code.
 */
package com.belvirex.sdk.http

import com.google.gson.JsonParseException
import com.belvirex.sdk.http.bean.ApiException
import java.io.EOFException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLProtocolException
import kotlin.jvm.JvmStatic

object ErrorHandler {

    @JvmStatic
    fun handleThrowable(throwable: Throwable): String {

        // Branches are tested top to bottom and the first type match wins, so a new branch for a
        // supertype must go below its subtypes.
        return when (throwable) {
            is ApiException -> throwable.errorCode
            is UnknownHostException -> "network_unknown_host_exception"
            is ConnectException -> "network_connect_error"
            is SocketTimeoutException -> "network_socket_timeout"
            is SSLHandshakeException -> "network_ssl_handshake_exception"
            is SSLPeerUnverifiedException -> "network_ssl_peer_unverified_exception"
            is SSLProtocolException -> "network_ssl_protocol_exception"
            is EOFException -> "network_eof_exception"
            is JsonParseException -> "network_json_parse_exception"
            else -> "network_unknow_error"
        }
    }
}
