package com.belvirex.jp2p.utils

import com.belvirex.sdk.logger.LogUtils

/**
 * RTC 模块日志，标签默认 JaRTC。
 */
object JLog {
    private const val TAG = "JaRTC"

    @JvmStatic
    fun d(message: String) {
        LogUtils.d(TAG, message)
    }

    @JvmStatic
    fun d(tag: String, message: String) {
        LogUtils.d(tag, message)
    }
}
