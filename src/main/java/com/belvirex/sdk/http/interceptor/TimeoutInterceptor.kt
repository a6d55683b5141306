/*
 * Lets a caller set per-request connect, read and write timeouts through a Timeout-Millisecond
 * request header, which is removed before the request is sent.
 */
package com.belvirex.sdk.http.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.TimeUnit

// 请求超时设定时，需添加Timeout-Millisecond请求头
class TimeoutInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return request.header("Timeout-Millisecond")?.let {
            // toInt throws NumberFormatException on a non-numeric value; for example, "5000" sets
            // each of the three timeouts to 5 seconds.
            val timeoutDuration = it.toInt()
            return chain.withConnectTimeout(timeoutDuration, TimeUnit.MILLISECONDS)
                .withReadTimeout(timeoutDuration, TimeUnit.MILLISECONDS)
                .withWriteTimeout(timeoutDuration, TimeUnit.MILLISECONDS)
                .proceed(request.newBuilder().removeHeader("Timeout-Millisecond").build())
        } ?: chain.proceed(request)
    }

}
