/*
 * Broadcasts AppLogDeleteResp values to subscribed lambdas. post calls each lambda in registration
 * order, and subscribe returns a function that later removes that lambda. Listeners live in a
 * copy-on-write list shared by both methods.
 */
package com.belvirex.androidmysdk.setting.globalListener

import com.belvirex.androidmysdk.setting.bean.log.AppLogDeleteResp
import com.belvirex.sdk.logger.LogUtils

import java.util.concurrent.CopyOnWriteArrayList

/**
 * App info 日志信息上传成功后通知删除日志信息
 */
object AppLogDeleteBus {
    private const val TAG = "MYSDK-AppLogDeleteBus"

    private val listeners = CopyOnWriteArrayList<(AppLogDeleteResp) -> Unit>()

    internal fun post(value: AppLogDeleteResp) {
        listeners.forEach {
            try {
                // If one listener throws, the exception is logged and the remaining listeners
                // still receive the value.
                it.invoke(value)
            } catch (e: Exception) {
                LogUtils.e(TAG, "Error: ${e.message}")
            }
        }
    }

    /****
     * 订阅App日志文件上传 - 日志文件上传成功 - 通知可以删除日志信息
     * `@param` 监听回调
     * 返回取消订阅的函数
     */
    fun subscribe(listener: (AppLogDeleteResp) -> Unit): () -> Unit {
        listeners.add(listener)
        return { listeners.remove(listener) }
    }
}
