/*
 * Fans out each CameraOnlineStatusResp from post to all callbacks registered with subscribe. The
 * callbacks run one after another on the posting thread, in registration order. Each subscribe
 * returns a closure that removes exactly that listener. clear drops every registration at once,
 * and any closures handed out earlier then find nothing to remove.
 */
package com.belvirex.androidmysdk.setting.globalListener

import com.belvirex.androidmysdk.setting.globalListener.bean.CameraOnlineStatusResp
import com.belvirex.sdk.logger.LogUtils
import java.util.concurrent.CopyOnWriteArrayList

object GetCameraOnlineStatusBus {
    private const val TAG = "MYSDK-GetCameraOnlineStatusBus"
    // 支持多个监听器
    private val listeners = CopyOnWriteArrayList<(CameraOnlineStatusResp) -> Unit>()

    /**
     * 分发推送状态（内部使用）
     */
    internal fun post(value: CameraOnlineStatusResp) {
        if (listeners.isEmpty()) {
            LogUtils.d(TAG, "没有订阅者，忽略推送")
            return
        }
        
        LogUtils.d(TAG, "分发推送状态给 ${listeners.size} 个订阅者")
        // Callbacks run on the thread that calls post, and post returns only after all of them
        // finish.
        listeners.forEach { callback ->
            try {
                // Only Exception is caught and logged, so one failing listener does not stop the
                // rest; an Error still escapes post.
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
    fun subscribe(listener: (CameraOnlineStatusResp) -> Unit): () -> Unit {
        listeners.add(listener)
        LogUtils.d(TAG, "订阅推送状态，当前订阅数: ${listeners.size}")
        return {
            // remove deletes the first equal entry only, so calling this again removes nothing
            // unless the same lambda was added twice.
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
