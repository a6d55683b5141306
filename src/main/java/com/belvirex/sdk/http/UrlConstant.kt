/*
 * Holds request paths resolved against a Retrofit base URL.
 */
package com.belvirex.sdk.http

object UrlConstant {
    //登录
    const val loginUrl = "v5/am/login"
}
