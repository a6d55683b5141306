/*
 * Spreads notices that the remote device list has changed. post first hands the pushed last-change
 * timestamp to one optional handler installed through setRemoteDeviceChangeHandler, and then
 * delivers the full DeviceChangeResp to every subscribed listener. The handler sits in an
 * AtomicReference so any thread can swap or clear it. Listeners sit in a copy-on-write list so
 * they can subscribe during a delivery.
 */
package com.belvirex.androidmysdk.setting.globalListener

import com.belvirex.androidmysdk.setting.globalListener.bean.DeviceChangeResp
import com.belvirex.sdk.logger.LogUtils

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference

/**
 * 远程设备列表改变的监听
 */
object DeviceChangeBus {
    private const val TAG = "MYSDK-DeviceChangeBus"
    
    private val listeners = CopyOnWriteArrayList<(DeviceChangeResp) -> Unit>()
    
    // MySDK 远程设备变更处理回调（标脏）
    // 时间戳参数：服务器推送的最后变化时间戳
    private val remoteChangeHandler: AtomicReference<((Long) -> Unit)?> = AtomicReference(null)
    
    /**
     * 设置远程设备变更处理回调
     * 
     * @param handler 回调函数，参数为服务器推送的最后变化时间戳
     */
    @JvmStatic
    fun setRemoteDeviceChangeHandler(handler: ((Long) -> Unit)?) {
        // Replaces any earlier handler, because only one can be installed at a time. Passing null
        // clears it, and post then logs a warning instead of calling it.
        remoteChangeHandler.set(handler)
        LogUtils.d(TAG, "remoteDeviceChangeHandler ${if (handler != null) "已注入" else "已清空"}")
    }
    
    internal fun post(value: DeviceChangeResp) {
        // The handler runs before any listener and runs even when nobody is subscribed, so the
        // timestamp reaches it regardless of app subscriptions.
        remoteChangeHandler.get()?.let { handler ->
            handler(value.lastChangeTimestamp)
        } ?: run {
            LogUtils.w(TAG, "DEVICE_CHANGE 未注入标脏回调，跳过标脏 lastChangeTimestamp=${value.lastChangeTimestamp}")
        }
        if (listeners.isEmpty()) {
            LogUtils.d(TAG, "DEVICE_CHANGE 已处理，无 App 订阅者 lastChangeTimestamp=${value.lastChangeTimestamp}")
            return
        }
        LogUtils.d(TAG, "分发设备变化通知给 ${listeners.size} 个订阅者, lastChangeTimestamp=${value.lastChangeTimestamp}")
        // Iterates a snapshot of the list, so changes made by listeners during delivery only
        // affect later posts.
        listeners.forEach {
            try {
                it.invoke(value)
            } catch (e: Exception) {
                LogUtils.e(TAG, "回调执行失败: ${e.message}")
            }
        }
    }

    /**
     * 订阅远程设备列表改变
     */
    fun subscribe(listener: (DeviceChangeResp) -> Unit): () -> Unit {
        listeners.add(listener)
        LogUtils.d(TAG, "订阅设备变化通知，当前订阅数: ${listeners.size}")
        return { 
            listeners.remove(listener)
            LogUtils.d(TAG, "取消订阅设备变化通知，当前订阅数: ${listeners.size}")
        }
    }
}
