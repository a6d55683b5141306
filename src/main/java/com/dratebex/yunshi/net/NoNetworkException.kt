package com.dratebex.yunshi.net

import java.io.IOException

/**
 * Thrown by NetworkStatusInterceptor when the device has no network: an IOException, so OkHttp
 * reports it as a failed call.
 */
class NoNetworkException(message: String) : IOException(message)
