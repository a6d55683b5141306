package com.belvirex.sdk.http.interceptor

import java.io.Serializable

/**
 * Every field defaults to 0, so a zero means that phase was never recorded. Values are plain
 * Longs, and Serializable lets an instance travel through Java serialization.
 */
data class HttpTimes(
        var callStartTime: Long = 0,//调用开始
        var callEndTime: Long = 0,//调用结束
        var dnsStartTime: Long = 0,//dns开始
        var dnsEndTime: Long = 0,//dns解析结束
        var connectStartTime: Long = 0,//连接开始
        var connectEndTime: Long = 0,//连接结束
        var secureConnectStartTime: Long = 0,//secure connect 开始
        var secureConnectEndTime: Long = 0,//secure connect 结束
        var requestHeadersStartTime: Long = 0, //request headers 开始发送
        var requestHeadersEndTime: Long = 0, //request headers 发送结束
        var requestBodyStartTime: Long = 0, //request body 开始发送
        var requestBodyEndTime: Long = 0, //request body 发送结束
        var responseHeadersStartTime: Long = 0, //response headers 开始发送
        var responseHeadersEndTime: Long = 0, //response headers 收到结束
        var responseBodyStartTime: Long = 0, //response body 开始发送
        var responseBodyEndTime: Long = 0, //response body 发送结束
) : Serializable
