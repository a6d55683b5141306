/*
 * Carries IntelligentInstallProgressResp updates from post to every callback registered through
 * subscribe. Delivery is synchronous on the posting thread and follows registration order. A
 * throwing callback is logged and skipped, so the others still run. The closure returned by
 * subscribe removes its own listener, and clear removes them all. Nothing is cached for later
 * listeners.
 */
package com.belvirex.androidmysdk.setting.globalListener

import com.belvirex.androidmysdk.setting.globalListener.bean.IntelligentInstallProgressResp
import com.belvirex.sdk.logger.LogUtils
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 单个设备智能安装
 *
 **/
object IntelligentInstallProgressBus {
    private const val TAG = "MYSDK-IntelligentInstallProgressBus"
    // 支持多个监听器
    private val listeners = CopyOnWriteArrayList<(IntelligentInstallProgressResp) -> Unit>()

    /**
     * 分发智能安装进度事件（内部使用）
     */
    internal fun post(value: IntelligentInstallProgressResp) {
        // Progress values posted before anyone subscribes are dropped, not kept for later
        // subscribers.
        if (listeners.isEmpty()) {
            LogUtils.d(TAG, "没有订阅者，忽略网络变化事件")
            return
        }
        
        LogUtils.d(TAG, "分发网络变化事件给 ${listeners.size} 个订阅者")
        // Works on a snapshot of the list, so listeners added or removed inside a callback only
        // take effect from the next post.
        listeners.forEach { callback ->
            try {
                // Any Exception is caught per callback and logged by message only, so the stack
                // trace is not recorded.
                callback(value)
            } catch (e: Exception) {
                LogUtils.e(TAG, "回调执行失败: ${e.message}")
            }
        }
    }

    /**
     * 注册智能安装进度监听（用户调用）
     * 
     * @param listener 监听器
     * @return 取消订阅的函数，调用后可以从监听器列表中移除
     */
    fun subscribe(listener: (IntelligentInstallProgressResp) -> Unit): () -> Unit {
        listeners.add(listener)
        LogUtils.d(TAG, "订阅网络变化事件，当前订阅数: ${listeners.size}")
        return {
            // If the same listener was registered twice, one call removes only one of the two
            // entries.
            listeners.remove(listener)
            LogUtils.d(TAG, "取消订阅网络变化事件，当前订阅数: ${listeners.size}")
        }
    }
    
    /**
     * 清除所有订阅
     */
    fun clear() {
        val size = listeners.size
        listeners.clear()
        LogUtils.d(TAG, "清除所有订阅，共 $size 个")
    }
}
