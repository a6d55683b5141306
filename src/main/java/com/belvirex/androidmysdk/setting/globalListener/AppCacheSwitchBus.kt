/*
 * Broadcasts AppLogCacheSwitchResp values across the process. Callers register lambdas through
 * subscribe, and internal code pushes each value to every registered lambda through post. Because
 * the list is copy-on-write, subscribing or unsubscribing while a post is in progress is allowed.
 */
package com.belvirex.androidmysdk.setting.globalListener

import com.belvirex.androidmysdk.setting.bean.log.AppLogCacheSwitchResp
import com.belvirex.sdk.logger.LogUtils

import java.util.concurrent.CopyOnWriteArrayList

/**
 * App info 日志信息上传获取App日志缓存开关状态
 */
object AppCacheSwitchBus {
    private const val TAG = "MYSDK-AppCacheSwitchBus"

    private val listeners = CopyOnWriteArrayList<(AppLogCacheSwitchResp) -> Unit>()

    internal fun post(value: AppLogCacheSwitchResp) {
        listeners.forEach {
            try {
                it.invoke(value)
            } catch (e: Exception) {
                LogUtils.e(TAG, "Error: ${e.message}")
            }
        }
    }

    /****
     * 订阅App日志缓存开关状态
     * `@param` 监听回调
     * 返回取消订阅的函数
     */
    fun subscribe(listener: (AppLogCacheSwitchResp) -> Unit): () -> Unit {
        listeners.add(listener)
        // Removes only the first matching entry, so a lambda subscribed twice needs both returned
        // functions called.
        return { listeners.remove(listener) }
    }
}
