/*
 * Relays GetDeviceShareInfoResp values from the SDK to any number of subscribers. post hands the
 * value to a snapshot of the current listeners and logs any callback that throws. subscribe
 * returns the function that undoes it, and clear wipes the whole list. A value posted while the
 * list is empty is only logged and never replayed.
 */
package com.belvirex.androidmysdk.setting.globalListener

import com.belvirex.androidmysdk.setting.globalListener.bean.GetDeviceShareInfoResp
import com.belvirex.sdk.logger.LogUtils
import java.util.concurrent.CopyOnWriteArrayList

object GetDeviceShareInfoBus {
    private const val TAG = "MYSDK-GetDeviceShareInfoBus"
    // 支持多个监听器
    private val listeners = CopyOnWriteArrayList<(GetDeviceShareInfoResp) -> Unit>()

    /**
     * 分发推送状态（内部使用）
     */
    internal fun post(value: GetDeviceShareInfoResp) {
        // Early return: the value is discarded rather than queued for a listener that registers
        // later.
        if (listeners.isEmpty()) {
            LogUtils.d(TAG, "没有订阅者，忽略推送")
            return
        }
        
        LogUtils.d(TAG, "分发推送状态给 ${listeners.size} 个订阅者")
        listeners.forEach { callback ->
            try {
                // Each call is wrapped on its own, so an exception from one subscriber is logged
                // and the next one is still called.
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
    fun subscribe(listener: (GetDeviceShareInfoResp) -> Unit): () -> Unit {
        // No duplicate check: adding the same lambda twice makes it fire twice per post until it
        // is removed twice.
        listeners.add(listener)
        LogUtils.d(TAG, "订阅推送状态，当前订阅数: ${listeners.size}")
        return {
            listeners.remove(listener)
            LogUtils.d(TAG, "取消订阅推送状态，当前订阅数: ${listeners.size}")
        }
    }
    
    /**
     * 清除所有订阅
     */
    fun clear() {
        val size = listeners.size
        // After this, unsubscribe functions returned earlier are harmless no-ops.
        listeners.clear()
        LogUtils.d(TAG, "清除所有订阅，共 $size 个")
    }
}
