/*
 * Broadcasts camera network-change events (CameraNetChangeResp) to lambdas held in a copy-on-write
 * list. post returns early when the list is empty; otherwise it calls each listener in turn and
 * logs any exception one throws. clear drops every subscription at once.
 */
package com.belvirex.androidmysdk.setting.globalListener

import com.belvirex.androidmysdk.setting.globalListener.bean.CameraNetChangeResp
import com.belvirex.sdk.logger.LogUtils

import java.util.concurrent.CopyOnWriteArrayList

object DeviceNetChangeBus {
    private const val TAG = "MYSDK-DeviceNetChangeBus"
    
    private val listeners = CopyOnWriteArrayList<(CameraNetChangeResp) -> Unit>()

    /**
     * 清除所有订阅
     */
    fun clear() {
        val count = listeners.size
        // Remover functions handed out earlier stay callable after this; removing a listener that
        // is no longer present simply does nothing.
        listeners.clear()
        LogUtils.d(TAG, "清除所有订阅，共 $count 个")
    }

    internal fun post(value: CameraNetChangeResp) {
        if (listeners.isEmpty()) {
            LogUtils.d(TAG, "没有订阅者，忽略网络变化事件")
            return
        }
        LogUtils.d(TAG, "分发网络变化事件给 ${listeners.size} 个订阅者")
        listeners.forEach {
            try {
                it.invoke(value)
            } catch (e: Exception) {
                LogUtils.e(TAG, "回调执行失败: ${e.message}")
            }
        }
    }

    /**
     * 订阅设备网络变化事件
     */
    fun subscribe(listener: (CameraNetChangeResp) -> Unit): () -> Unit {
        listeners.add(listener)
        LogUtils.d(TAG, "订阅网络变化事件，当前订阅数: ${listeners.size}")
        return { 
            listeners.remove(listener)
            LogUtils.d(TAG, "取消订阅网络变化事件，当前订阅数: ${listeners.size}")
        }
    }
}
