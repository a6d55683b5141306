package com.belvirex.sdk.http.interceptor

/**
 * url and errorCode are required; deviceList may be null.
 */
data class ReportData(
        val url: String,
        val errorCode: String,
        val deviceList: String?,
        val seqNo: String? = null,// 需要上报 seqNo 的接口
        val traceID: String? = null// 需要上报 traceId 的接口
)
