/*
 * Posts a raw body to a URL given per call and returns the raw response body, as a suspend call or
 * an Observable.
 */
package com.belvirex.sdk.http.api

import io.reactivex.Observable

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface GenericCloudApiService {
    @POST
    suspend fun suspendPost(
        @Url path: String,
        @Body body: RequestBody
    ): ResponseBody

    @POST
    fun post(
        @Url path: String,
        @Body body: RequestBody
    ): Observable<ResponseBody>
}
