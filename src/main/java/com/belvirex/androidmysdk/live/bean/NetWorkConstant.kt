/*
 * Compile-time constants; the certificate list path is appended to the base URL.
 */
package com.belvirex.androidmysdk.live.bean

object NetWorkConstant {
    const val testEnvironment: Boolean = true
    const val URL = "https://sdk-test.example/"
    const val getCertificateList = URL + "openapi/sdk/mqtt/getCertificateList"
}
