/*
 * Rewrites every outgoing request so it carries fixed client identification headers plus the login
 * token and device manufacturer, both read again on each call.
 */
package com.dratebex.yunshi.net

import com.dratebex.yunshi.App
import com.dratebex.yunshi.mmkv.repository.UserRepository
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // removeAll followed by addUnsafeNonAscii leaves exactly one appName header, and plain
        // addHeader would reject its non-ASCII value. The other headers are appended with
        // addHeader, so a header of the same name already on the request stays and a duplicate is
        // added.
        return chain.proceed(
            request.newBuilder()
                .headers(request.headers.newBuilder().removeAll("appName").addUnsafeNonAscii("appName", "AI云视").build())
                .addHeader("appVersion", "3.2.0")
                .addHeader("platform", "android")
                .addHeader("loginToken", UserRepository.getUser().loginToken)
                .addHeader("manufacturer", App.instance.getDeviceManufacturer())
                .build()
        )
    }
}
