/*
 * Pushes zoom value responses to subscriber lambdas kept in a copy-on-write list. subscribe
 * returns a closure that unsubscribes, post delivers a value to all current subscribers and logs
 * its zoom_value, and clear removes every subscriber at once.
 */
package com.belvirex.androidmysdk.setting.globalListener

import com.belvirex.androidmysdk.setting.bean.setting.zoom.GetZoomValueResp
import com.belvirex.sdk.logger.LogUtils
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 变焦值推送事件总线
 * 用于监听变焦值推送消息
 */
object ZoomValueBus {
    private const val TAG = "MYSDK-ZoomValueBus"

    // 线程安全的订阅者集合
    private val listeners = CopyOnWriteArrayList<(GetZoomValueResp) -> Unit>()

    /**
     * 订阅变焦值推送消息事件
     * @param listener 回调函数，参数为变焦值响应对象
     * @return 取消订阅的方法，可通过调用此方法取消订阅
     */
    fun subscribe(listener: (GetZoomValueResp) -> Unit): () -> Unit {
        listeners.add(listener)
        LogUtils.d(TAG, "订阅变焦值推送，当前订阅数: ${listeners.size}")
        return {
            listeners.remove(listener)
            LogUtils.d(TAG, "取消订阅变焦值推送，当前订阅数: ${listeners.size}")
        }
    }

    /**
     * 发送变焦值推送数据到所有订阅者
     * @param value 变焦值响应对象
     */
    internal fun post(value: GetZoomValueResp) {
        // Returning early skips dispatch when nobody is listening, so the value is dropped rather
        // than kept for later subscribers.
        if (listeners.isEmpty()) {
            LogUtils.d(TAG, "没有订阅者，忽略变焦值推送")
            return
        }
        LogUtils.d(TAG, "分发变焦值推送给 ${listeners.size} 个订阅者: zoom_value=${value.zoom_value}")
        listeners.forEach {
            // Only an Exception thrown by a callback is caught; its message is logged and delivery
            // moves on to the next subscriber.
            try {
                it(value)
            } catch (e: Exception) {
                LogUtils.e(TAG, "回调执行失败: ${e.message}")
            }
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
