/*
 * Contract for posting to arbitrary paths with listener or suspend results, plus helpers for
 * request bodies and base parameters. The optional arguments default to null.
 */
package com.belvirex.service.network

import androidx.lifecycle.LifecycleOwner
import com.belvirex.sdk.http.bean.ApiResult
import com.belvirex.sdk.http.listener.RequestListener
import okhttp3.RequestBody

interface IGenericNetworkService {
    fun post(path: String, params: Any?, owner: LifecycleOwner?, listener: RequestListener<String>)
    suspend fun suspendPost(path: String, params: Any? = null): ApiResult<String>
    fun createRequestBody(params: Any? = null): RequestBody
    fun createBaseParams(deviceId: String? = null): MutableMap<String, Any>
}
