/*
 * Delivers DeviceSolutionSwitchingResp values to subscribed lambdas. post skips delivery when the
 * copy-on-write list is empty and otherwise invokes each listener, logging any exception without
 * stopping the rest. subscribe returns a remover for its own listener, and clear empties the list
 * entirely.
 */
package com.belvirex.androidmysdk.setting.globalListener

import com.belvirex.androidmysdk.setting.globalListener.bean.DeviceSolutionSwitchingResp
import com.belvirex.sdk.logger.LogUtils

import java.util.concurrent.CopyOnWriteArrayList

/**
 * 发送mqtt指令切换方案的mqtt状态监听
 */
object DeviceSolutionSwitchingBus {
    private const val TAG = "MYSDK-DeviceSolutionSwitchingBus"
    
    private val listeners = CopyOnWriteArrayList<(DeviceSolutionSwitchingResp) -> Unit>()

    /**
     * 清除所有订阅
     */
    fun clear() {
        val count = listeners.size
        listeners.clear()
        LogUtils.d(TAG, "清除所有订阅，共 $count 个")
    }

    internal fun post(value: DeviceSolutionSwitchingResp) {
        if (listeners.isEmpty()) {
            LogUtils.d(TAG, "没有订阅者，忽略网络变化事件")
            return
        }
        LogUtils.d(TAG, "分发网络变化事件给 ${listeners.size} 个订阅者")
        // Walks a snapshot of the list, so listeners added or removed inside a callback do not
        // change the current delivery.
        listeners.forEach {
            try {
                it.invoke(value)
            } catch (e: Exception) {
                LogUtils.e(TAG, "回调执行失败: ${e.message}")
            }
        }
    }

    /**
     * 订阅获取方案切换信息成功
     * 
     * [listener] 回调函数
     */
    fun subscribe(listener: (DeviceSolutionSwitchingResp) -> Unit): () -> Unit {
        listeners.add(listener)
        LogUtils.d(TAG, "订阅方案切换消息状态事件，当前订阅数: ${listeners.size}")
        // Keep this returned function, since it is the only way here to remove a single listener;
        // clear removes them all.
        return { 
            listeners.remove(listener)
            LogUtils.d(TAG, "取消订阅网络变化事件，当前订阅数: ${listeners.size}")
        }
    }
}
