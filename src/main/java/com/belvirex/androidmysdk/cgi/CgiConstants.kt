package com.belvirex.androidmysdk.cgi

import com.belvirex.sdk.http.RetrofitManager

/**
 * CGI 请求的设备地址：当前 CGI Retrofit 的 base URL（可用 updateGgiRetrofit 更换）。
 */
object CgiConstants {
    val baseUrl: String
        get() = RetrofitManager.cgiRetrofit.baseUrl().toString().trimEnd('/')
}
