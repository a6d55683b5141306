/*
 * Describes the device's HTTP CGI endpoints for Retrofit; each call is a suspend function whose
 * body the configured converter turns into the declared return type. The @Url methods take their
 * target at call time, and the rest use fixed paths plus query parameters from the map.
 * getAPLanP2PSupport has an absolute URL, so the base URL does not apply to it.
 */
package com.belvirex.androidmysdk.cgi

import com.belvirex.androidmysdk.cgi.bean.DevicePlatformInfo
import com.belvirex.androidmysdk.cgi.bean.GetDeviceIdBean
import com.belvirex.androidmysdk.cgi.bean.LocalApResult
import com.belvirex.androidmysdk.cgi.bean.NetWorkState
import com.belvirex.androidmysdk.cgi.bean.SetAuthKeyResult
import com.belvirex.androidmysdk.cgi.bean.SetRtspKeyResult
import com.belvirex.androidmysdk.cgi.bean.SetupWifiInfoResult

import retrofit2.http.GET
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface CgiApiService {
    /**
     * Returns the raw body, so the Retrofit instance needs a converter that can produce String.
     */
    @GET
    suspend fun callCgi(
        @Url url: String,
        @QueryMap params: Map<String, String>,
    ): String

    @GET
    suspend fun callCgi(
        @Url url: String,
    ): String


    @GET
    suspend fun getDeviceInfo(
        @Url url: String,
        @QueryMap params: Map<String, String>,
    ): GetDeviceIdBean

    /**
     * A path starting with / replaces any path in the base URL and keeps only its scheme and host.
     */
    @GET("/goform/getNetWorkState")
    suspend fun getDeviceNetWorkState(@QueryMap params: Map<String, String>): NetWorkState

    /**
     * 获取设备配网平台信息
     */
    @GET("/goform/getPlatformID")
    suspend fun getDevicePlatformInfo(@QueryMap params: Map<String, String>): DevicePlatformInfo

    @GET("/goform/setupWifiInfo")
    suspend fun setupWifiInfo(@QueryMap params: Map<String, String>): SetupWifiInfoResult

    @GET("/goform/getOtherSetttings")
    suspend fun setLocalRtspAuthKey(@QueryMap params: Map<String, String>): SetRtspKeyResult

    /**
     * 获取设备是否支持局域网直连P2P
     * 设备IP：10.68.68.22
     */
    @GET("http://10.68.68.22/goform/getAPLanP2PSupport")
    suspend fun getAPLanP2PSupport(): LocalApResult

    /**
     * 设置P2P 局域网Auth-key
     */
    @GET("/goform/setAPLanP2PAuthkey")
    suspend fun setDeviceLanP2PAuthKey(@QueryMap params: Map<String, String>): SetAuthKeyResult
}
