package com.belvirex.cloudmedia.api

/**
 * SDK 自有异常，统一收口错误码
 */
class CloudMediaException(
    val code: String,
    message: String,
    cause: Throwable? = null,
) : Exception(message, cause)
