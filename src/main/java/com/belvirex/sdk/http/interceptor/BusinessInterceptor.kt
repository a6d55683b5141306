/*
 * Checks every response body for a business-level error after the call returns. The body is fully
 * buffered and read from a copy so it stays readable downstream. A non-empty i18nErrorMsg is first
 * copied into error_msg, and the response is rebuilt with that JSON. The text is then parsed as
 * BaseResponse; a failing code raises ApiException, and token-expiry codes also notify
 * MYNetworkService.tokenErrorListener on GlobalHandler.
 */
package com.belvirex.sdk.http.interceptor

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.belvirex.androidmysdk.util.GlobalHandler
import com.belvirex.sdk.http.MYNetworkService
import com.belvirex.sdk.http.bean.ApiException
import com.belvirex.sdk.http.bean.BaseResponse

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

import org.json.JSONObject

class BusinessInterceptor : Interceptor {

    private val gson: Gson by lazy { GsonBuilder().disableHtmlEscaping().create() }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response = chain.proceed(request)
        val body = response.body ?: return response

        val source = body.source()
        source.request(Long.MAX_VALUE) // Buffer the entire body.
        val buffer = source.buffer

        // Reading a clone leaves the buffered bytes in place for whoever consumes the body later.
        var result = buffer.clone().readString(Charsets.UTF_8)

        // 国际化适配
        try {
            val info = JSONObject(result)
            if (info.has("i18nErrorMsg")) {
                val i18nErrorMsg = info.optString("i18nErrorMsg")
                if (i18nErrorMsg != null && i18nErrorMsg.isNotEmpty()) {
                    info.put("error_msg", i18nErrorMsg)
                    result = info.toString()
                    val mediaType = body.contentType()
                    val responseBody = ResponseBody.create(mediaType, result)
                    response = response.newBuilder().body(responseBody).build()
                }
            }
        } catch (e: Exception) {
            // do nothing
        }

        try {
            val json = gson.fromJson(result, BaseResponse::class.java)
            if (json != null) {
                var code = json.errorCode
                val no = json.errorNo
                // A failure is an errorCode other than "0" or an errorNo other than "200"; code
                // prefers errorCode, so a null errorCode with errorNo "430" yields "430".
                if ((code != null && code != "0") || (no != null && no != "200")) {
                    code = code ?: no
                    // Token过期处理
                    if ("E_000_003".equals(code, true) || "430".equals(code, true)) {
                        // 这个 URL 错误情况下可以屏蔽
                        if (!response.request.url.toString()
                                .contains("v2/event/list_warn_msg")
                        ) {
                            GlobalHandler.post { MYNetworkService.tokenErrorListener?.onTokenError() }
                        }
                    }
                    throw ApiException(code ?: "", json.errorMsg ?: "", result)
                }
            }

        } catch (e: Exception) {
            // Parse failures such as a non-JSON body are ignored, and the response passes through.
            if (e is ApiException) {
                throw e
            }
        }

        return response
    }
}
