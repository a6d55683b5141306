/*
 * Posts a body to an arbitrary path on the generic cloud API and returns the raw response body as
 * a string. The result comes either as an Rx Observable bridged to a RequestListener or from a
 * suspend call wrapped by callApi into an ApiResult. Both interface methods pass the path through
 * NetworkPathBuilder.normalizePath first.
 */
package com.belvirex.service.network

import androidx.lifecycle.LifecycleOwner
import com.belvirex.sdk.http.RequestUtils
import com.belvirex.sdk.http.RxRequestUtils
import com.belvirex.sdk.http.bean.ApiResult
import com.belvirex.sdk.http.callApi
import com.belvirex.sdk.http.listener.RequestListener
import com.belvirex.service.utils.HttpUtils
import io.reactivex.Observable
import okhttp3.RequestBody
import okhttp3.ResponseBody

object GenericNetworkService : IGenericNetworkService {
    override fun post(
        path: String,
        params: Any?,
        owner: LifecycleOwner?,
        listener: RequestListener<String>
    ) {
        val observable = postForString(NetworkPathBuilder.normalizePath(path), params)
        RxRequestUtils.request(owner, observable, listener)
    }

    override suspend fun suspendPost(path: String, params: Any?): ApiResult<String> {
        // Normalizing happens outside callApi, so a blank path throws IllegalArgumentException to
        // the caller instead of becoming an ApiResult.
        val requestPath = NetworkPathBuilder.normalizePath(path)
        return callApi { suspendPostForString(requestPath, params) }
    }

    override fun createRequestBody(params: Any?): RequestBody = RequestUtils.createRequestBody(params)

    override fun createBaseParams(deviceId: String?): MutableMap<String, Any> = HttpUtils.createBaseParams(deviceId)

    /**
     * Static for Java callers. Unlike post, it sends the path exactly as given, without
     * normalizing it.
     */
    @JvmStatic
    fun postForString(path: String, params: Any?): Observable<String> {
        return RequestUtils.getGenericCloudApi()
            .post(path, RequestUtils.createRequestBody(params))
            .map(::readBodyString)
    }

    private suspend fun suspendPostForString(path: String, params: Any?): String {
        return readBodyString(RequestUtils.getGenericCloudApi().suspendPost(path, RequestUtils.createRequestBody(params)))
    }

    /**
     * string() reads the whole body into memory, and a ResponseBody can be consumed only once.
     */
    @JvmStatic
    fun readBodyString(responseBody: ResponseBody): String {
        return responseBody.string()
    }
}
