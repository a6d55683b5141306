/*
 * Chooses network or cache for each request from HttpConfig.networkAvailable and an opt-out
 * header, then rewrites the response's Cache-Control.
 */
package com.belvirex.sdk.http.interceptor

import com.belvirex.sdk.http.HttpConfig
import com.belvirex.sdk.logger.LogUtils

import java.io.IOException

import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Cache Interceptor
 */
class CacheInterceptor : Interceptor {

    private val networkAvailable: Boolean
        get() = HttpConfig.networkAvailable

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val isOnline = networkAvailable
        LogUtils.i("CacheInterceptor", "is network available：$isOnline")
        // 禁止缓存或有网络时走网络，否则只使用缓存
        val forceInternet = request.header("No-Cache") == "true" || isOnline
        val cacheControl =
            if (forceInternet) CacheControl.FORCE_NETWORK else CacheControl.FORCE_CACHE
        // The No-Cache header is only a local switch and is stripped before the request proceeds.
        val response = chain.proceed(
            request.newBuilder()
                .cacheControl(cacheControl)
                .removeHeader("No-Cache")
                .build()
        )

        val cacheControlHeader = if (forceInternet) {
            "public, max-age=0"    // 无缓存数据
        } else {
            "public, only-if-cached, max-stale=15"   // 只使用缓存
        }
        return response.newBuilder()
            .header("Cache-Control", cacheControlHeader)
            .removeHeader("pragma")
            .build()
    }
}
