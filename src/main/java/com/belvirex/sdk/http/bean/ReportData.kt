package com.belvirex.sdk.http.bean

/**
 * 日志反馈请求
 */
data class ReportData(
        var header: Map<String, Any>?
)
