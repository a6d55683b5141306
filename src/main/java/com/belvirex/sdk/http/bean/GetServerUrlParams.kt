package com.belvirex.sdk.http.bean

import java.io.Serializable

/**
 * Get server url params
 * @param header 请求头
 * @param appDeviceId 设备id
 */
data class GetServerUrlParams(val header: Map<String,Any>, val appDeviceId: String): Serializable
