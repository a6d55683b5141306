/*
 * Fans out server-pushed video call state messages to lambda subscribers kept in a copy-on-write
 * list. subscribe registers a lambda and returns an unsubscribe closure. post gives each message
 * to every current subscriber in the order they subscribed, and clear drops all of them.
 */
package com.belvirex.androidmysdk.setting.globalListener

import com.belvirex.androidmysdk.setting.bean.videoCall.ServerPushResp
import com.belvirex.sdk.logger.LogUtils
import java.util.concurrent.CopyOnWriteArrayList

/**
 *服务端推送视频呼叫状态消息 事件总线
 */
object ServiceVideoCallStateBus {
    private const val TAG = "MYSDK-ServiceVideoCallStateBus"
    private val listeners = CopyOnWriteArrayList<(ServerPushResp) -> Unit>()

    /**
     * 订阅服务端推送视频呼叫状态消息事件
     * @return 取消订阅的方法
     */
    fun subscribe(listener: (ServerPushResp) -> Unit): () -> Unit {
        listeners.add(listener)
        LogUtils.d(TAG, "订阅视频呼叫状态，当前订阅数: ${listeners.size}")
        // The closure removes one occurrence of this exact lambda. A lambda subscribed twice needs
        // two calls to be fully removed, and calling the closure after clear does nothing.
        return {
            listeners.remove(listener)
            LogUtils.d(TAG, "取消订阅视频呼叫状态，当前订阅数: ${listeners.size}")
        }
    }

    internal fun post(value: ServerPushResp) {
        if (listeners.isEmpty()) {
            LogUtils.d(TAG, "没有订阅者，忽略视频呼叫状态")
            return
        }
        LogUtils.d(TAG, "分发视频呼叫状态给 ${listeners.size} 个订阅者")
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
