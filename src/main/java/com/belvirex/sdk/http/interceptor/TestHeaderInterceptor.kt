/*
 * Adds test-environment headers to outgoing OkHttp requests, reading HttpConfig fresh on every
 * call so changed settings apply to the next request. When the user test parameters pass both
 * checks, a URL containing qaServerUrl gets the main-server header pairs, otherwise a URL
 * containing adCenterUrl gets the ad-server pairs, and every other request goes through unchanged.
 */
package com.belvirex.sdk.http.interceptor

import com.belvirex.sdk.http.HttpConfig
import com.belvirex.sdk.http.enable
import com.belvirex.sdk.http.hasHeader
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Description: 测试环境请求头拼接
 *
 */
class TestHeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val httpConfig = HttpConfig
        val userTestParams = httpConfig.userTestEnvironmentParams
        val originalRequest = chain.request()
        if (!userTestParams.enable() || !userTestParams.hasHeader()) {
            return chain.proceed(originalRequest)
        }

        val urlString = originalRequest.url.toString()
        val mainServerUrl = httpConfig.qaServerUrl
        val mainHeaders = userTestParams?.mainServerParams?.headers
        // The main server is tested first, so a URL containing both base URLs gets only the main
        // headers; an empty base URL is skipped because contains("") would match every URL.
        if (mainServerUrl.isNotEmpty() && urlString.contains(mainServerUrl) && mainHeaders?.isNotEmpty() == true) {
            // 若是主服务（IPC的request）
            val newRequestBuilder = originalRequest.newBuilder()
            mainHeaders.forEach { header ->
                val (key, value) = header
                // addHeader appends rather than replaces, so a header the request already carries
                // under the same name is kept alongside the new one.
                newRequestBuilder.addHeader(key, value)
            }
            return chain.proceed(newRequestBuilder.build())
        }

        val adServerUrl = httpConfig.adCenterUrl
        val adHeaders = userTestParams?.adServerParams?.headers
        if (adServerUrl.isNotEmpty() && urlString.contains(adServerUrl) && adHeaders?.isNotEmpty() == true) {
            // 若是广告服务
            val newRequestBuilder = originalRequest.newBuilder()
            adHeaders.forEach { header ->
                val (key, value) = header
                newRequestBuilder.addHeader(key, value)
            }
            return chain.proceed(newRequestBuilder.build())
        }

        return chain.proceed(originalRequest)
    }
}
