/*
 * Broadcasts video call state responses used to stop intercom to subscriber lambdas, using the
 * same copy-on-write subscribe, post and clear pattern as the other buses.
 */
package com.belvirex.androidmysdk.setting.globalListener

import com.belvirex.androidmysdk.setting.bean.videoCall.VideoCallStateToStopIntercomResp
import com.belvirex.sdk.logger.LogUtils
import java.util.concurrent.CopyOnWriteArrayList

/**
 *全局视频呼叫状态事件总线（外部订阅）（线程安全）
 */
object VideoCallStateToStopIntercomBus {
    private const val TAG = "MYSDK-VideoCallStateToStopIntercomBus"

    // 线程安全的订阅者集合
    private val listeners = CopyOnWriteArrayList<(VideoCallStateToStopIntercomResp) -> Unit>()

    /**
     * 订阅视频呼叫状态事件
     * @return 取消订阅的方法
     */
    fun subscribe(listener: (VideoCallStateToStopIntercomResp) -> Unit): () -> Unit {
        listeners.add(listener)
        LogUtils.d(TAG, "订阅一键呼叫状态事件，当前订阅数: ${listeners.size}")
        return {
            listeners.remove(listener)
            LogUtils.d(TAG, "取消订阅网络变化事件，当前订阅数: ${listeners.size}")
        }
    }

    /**
     * Internal, so only code in this module can publish to the subscribers.
     */
    internal fun post(value: VideoCallStateToStopIntercomResp) {
        if (listeners.isEmpty()) {
            LogUtils.d(TAG, "没有订阅者，忽略网络变化事件")
            return
        }
        LogUtils.d(TAG, "分发网络变化事件给 ${listeners.size} 个订阅者")
        // forEach walks a snapshot of the list, so a listener that subscribes or unsubscribes
        // during dispatch only affects later posts. Each call is guarded, so one throwing listener
        // does not stop the rest.
        listeners.forEach {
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
