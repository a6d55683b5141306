/*
 * Pushes each ServerPushResp given to post to every callback currently registered through
 * subscribe. Callbacks run synchronously in registration order, and an exception from one is
 * logged without stopping the others. subscribe returns the matching unregister function, and
 * clear removes every listener at once. With no listeners the value is logged and discarded.
 */
package com.belvirex.androidmysdk.setting.globalListener

import com.belvirex.androidmysdk.setting.bean.videoCall.ServerPushResp
import com.belvirex.sdk.logger.LogConstant
import com.belvirex.sdk.logger.LogUtils
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 调用subscribe进行订阅，在不需要时注销监听，避免内存泄漏。
 *
 **/
object ServicePushStateBus {
    /**
     * Tag comes from LogConstant rather than a fixed string, unlike the other buses with
     * hard-coded tags.
     */
    private val TAG = LogConstant.getTAGName(ServicePushStateBus::class.simpleName)
    // 支持多个监听器
    private val listeners = CopyOnWriteArrayList<(ServerPushResp) -> Unit>()

    /**
     * 分发推送状态（内部使用）
     */
    internal fun post(value: ServerPushResp) {
        // Nothing is buffered, so a subscriber registered after this point misses the value.
        if (listeners.isEmpty()) {
            LogUtils.d(TAG, "没有订阅者，忽略推送")
            return
        }
        
        LogUtils.d(TAG, "分发推送状态给 ${listeners.size} 个订阅者")
        // Iterates a snapshot, so unsubscribing inside a callback does not skip or repeat other
        // callbacks in this pass.
        listeners.forEach { callback ->
            try {
                // Exception is caught per listener; an Error is not caught and still leaves post.
                callback(value)
            } catch (e: Exception) {
                LogUtils.e(TAG, "回调执行失败: ${e.message}")
            }
        }
    }

    /**
     * 注册推送状态监听（用户调用）
     * 
     * @param listener 监听器
     * @return 取消订阅的函数，调用后可以从监听器列表中移除
     */
    fun subscribe(listener: (ServerPushResp) -> Unit): () -> Unit {
        listeners.add(listener)
        LogUtils.d(TAG, "订阅推送状态，当前订阅数: ${listeners.size}")
        return {
            // Removes only the first matching entry; calling it after clear does nothing.
            listeners.remove(listener)
            LogUtils.d(TAG, "取消订阅推送状态，当前订阅数: ${listeners.size}")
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
