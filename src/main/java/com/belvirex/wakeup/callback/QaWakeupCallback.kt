package com.belvirex.wakeup.callback

/**
 * JaWakeup 事件回调接口
 *
 * 通过 [com.belvirex.wakeup.JaWakeup.createSession] 注册以接收 SDK 事件。
 */
interface QaWakeupCallback {

    /**
     * 会话已就绪。
     *
     * @param handle 会话句柄，用于其他 SDK 调用
     */
    fun onReady(handle: Int)

    /**
     * 唤醒状态发生变化。
     *
     * @param handle 当前会话句柄
     * @param status 状态常量（见 [com.belvirex.wakeup.QaWakeupStatus]）
     */
    fun onWakeupStatus(handle: Int, status: Int)

    /**
     * 发生错误。
     *
     * @param handle  当前会话句柄
     * @param error   错误码（见 [com.belvirex.wakeup.QaWakeupError]）
     * @param message 错误描述
     */
    fun onError(handle: Int, error: Int, message: String)

    /**
     * SDK 会话的设备状态发生变化。
     *
     * @param handle       当前会话句柄
     * @param deviceStatus 设备状态常量（见 [com.belvirex.wakeup.QaDeviceStatus]）
     */
    fun onDeviceStatus(handle: Int, deviceStatus: Int)
}
