package com.belvirex.androidmysdk.setting.globalListener

import com.belvirex.androidmysdk.setting.globalListener.bean.P2pPwdChangeResp
import com.belvirex.sdk.logger.LogConstant
import com.belvirex.sdk.logger.LogUtils
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference

/**
 * P2P 密码变更通知事件总站
 * 用于接收设备推送的设备新 P2P 密码信息
 *
 * 使用说明：
 * 1. 在业务层注册事件监听：
 *    ```
 *    val unsubscribe = P2pPwdChangeBus.subscribe { event ->
 *        // 这里处理 P2P 密码变更事件，刷新 UI 等
 *        val deviceId = event.deviceId
 *    }
 *    ```
 *
 * 2. 如需取消订阅，调用返回的取消函数：
 *    ```
 *    unsubscribe()
 *    ```
 *
 * 3. 在不需要时注销监听，避免内存泄漏
 */
object P2pPwdChangeBus {
    private val TAG = LogConstant.getTAGName(P2pPwdChangeBus::class.simpleName)

    // 订阅者列表，支持多个并存监听器
    private val listeners = CopyOnWriteArrayList<(P2pPwdChangeResp) -> Unit>()

    // 静默更新回调，收到变更时以 deviceId 调用
    private val remoteChangeHandler = AtomicReference<((String) -> Unit)?>(null)

    /**
     * 注册静默更新回调
     *
     * @param handler 传 null 表示清除回调
     */
    @JvmStatic
    fun setRemoteChangeHandler(handler: ((String) -> Unit)?) {
        // Replaces any earlier handler; only one can be set at a time, unlike subscribers.
        remoteChangeHandler.set(handler)
        LogUtils.d(TAG, "remoteChangeHandler ${if (handler != null) "已注入" else "已清空"}")
    }

    /**
     * 分发 P2P 密码变更通知（内部使用）
     * 会先调用 setRemoteChangeHandler 注册的回调进行静默更新
     */
    internal fun post(value: P2pPwdChangeResp) {
        // 执行静默更新（无论是否有订阅者都执行）
        val handler = remoteChangeHandler.get()
        // The handler was read once into a local, so a concurrent set or clear cannot change which
        // one runs here.
        if (handler != null) {
            // Runs before any subscriber and outside a try, so an exception here leaves post and
            // no subscriber is notified.
            handler(value.deviceId)
        } else {
            LogUtils.w(TAG, "P2P_PWD_CHANGE 未注入更新回调，跳过静默更新 deviceId=${value.deviceId}")
        }

        // 通知外部订阅者（如需要）
        if (listeners.isEmpty()) {
            // Subscribers are optional; the handler above has already run even when this returns.
            return
        }
        LogUtils.d(TAG, "分发 P2P 密码变更通知给 ${listeners.size} 个订阅者")
        listeners.forEach {
            try {
                it.invoke(value)
            } catch (e: Exception) {
                LogUtils.e(TAG, "回调执行失败: ${e.message}")
            }
        }
    }

    /**
     * 订阅 P2P 密码变更通知（外部调用）
     *
     * @param listener 监听器回调
     * @return 取消订阅的函数，调用后可从监听器列表中移除
     */
    fun subscribe(listener: (P2pPwdChangeResp) -> Unit): () -> Unit {
        listeners.add(listener)
        LogUtils.d(TAG, "订阅 P2P 密码变更，当前订阅数: ${listeners.size}")
        return {
            listeners.remove(listener)
            LogUtils.d(TAG, "取消订阅 P2P 密码变更，当前订阅数: ${listeners.size}")
        }
    }
}
