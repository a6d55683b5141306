/*
 * Defines string error codes: SUCCESS is "0", two codes are given by number or id, and the
 * network_ codes name failure kinds such as connect errors, timeouts, JSON parsing, SSL problems
 * and unknown hosts.
 */
package com.belvirex.sdk.http.api

object ErrorCode {

    // 成功
    const val SUCCESS = "0"

    const val CODE_430 = "430"
    const val E_000_003 = "E_000_003"
    const val NETWORK_CONNECT_ERROR = "network_connect_error"
    const val NETWORK_SOCKET_TIMEOUT = "network_socket_timeout"
    const val NETWORK_PARSE_EXCEPTION = "network_json_parse_exception"
    const val NETWORK_UNKNOWN_ERROR = "network_unknow_error"
    const val NETWORK_SSL_PEER_UNVERIFIED_EXCEPTION = "network_ssl_peer_unverified_exception"
    const val NETWORK_EOF_EXCEPTION = "network_eof_exception"
    const val NETWORK_SSL_HANDSHAKE_EXCEPTION = "network_ssl_handshake_exception"
    const val UNKNOWN_HOST_EXCEPTION = "network_unknown_host_exception"
    const val NETWORK_SSL_PROTOCOL_EXCEPTION = "network_ssl_protocol_exception"
}
