package com.belvirex.sdk.logger

/**
 * 日志输出接口。A null or empty tag logs under the logger's default tag.
 */
interface ILogger {

    var enable: Boolean

    fun e(tag: String? = null, message: String?)

    fun w(tag: String? = null, message: String?)

    fun i(tag: String? = null, message: String?)

    fun d(tag: String? = null, message: String?)

    fun v(tag: String? = null, message: String?)

    fun wtf(tag: String? = null, message: String?)
}
