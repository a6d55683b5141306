/*
 * Returned by convertTsToMp4 so a caller can stop or poll a conversion.
 */
package com.belvirex.cloudmedia.api

/** 转换任务句柄，可取消或查询是否结束 */
interface CloudMp4ConvertHandle {
    fun cancel()
    val isDone: Boolean
}
