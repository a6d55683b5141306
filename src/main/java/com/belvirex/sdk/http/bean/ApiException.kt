/*
 * Carries a server error code, message and raw data string as an IOException.
 */
package com.belvirex.sdk.http.bean

import java.io.IOException

class ApiException(val errorCode: String, override val message: String, val data: String) : IOException(message)
