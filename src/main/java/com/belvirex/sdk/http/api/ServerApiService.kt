/*
 * Declares calls to fetch app configuration wrapped in DataResponse, download a file from any URL,
 * and upload a body with PUT. Downloads are marked @Streaming so the body is read from the
 * connection instead of buffered whole, and they send a No-Cache header holding the boolean, false
 * unless the caller asks otherwise.
 */
package com.belvirex.sdk.http.api

import com.belvirex.sdk.http.bean.DataResponse
import com.belvirex.sdk.http.bean.GetServerUrlParams
import com.belvirex.sdk.http.bean.ServerConfig

import io.reactivex.Observable

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Streaming
import retrofit2.http.Url

interface ServerApiService {
    @POST("api/app/config/v1/getAppConfig")
    fun getServerConfig(
        @Body params: GetServerUrlParams
    ): Observable<DataResponse<ServerConfig>>

    @GET
    @Streaming
    fun rxDownloadFile(@Url url: String, @Header("No-Cache") noCache: Boolean = false): Observable<ResponseBody>

    @GET
    @Streaming
    suspend fun downloadFile(@Url url: String, @Header("No-Cache") noCache: Boolean = false): Response<ResponseBody>

    /**
     * 文件上传
     */
    @PUT
    fun uploadFile(@Url url: String, @Body requestBody: RequestBody): Observable<ResponseBody>
}
