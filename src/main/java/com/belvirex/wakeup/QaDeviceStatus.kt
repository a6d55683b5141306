package com.belvirex.wakeup

/**
 * SDK 设备状态常量。
 * @see com.belvirex.wakeup.callback.QaWakeupCallback.onDeviceStatus
 */
object QaDeviceStatus {

    /** 设备离线 */
    const val OFFLINE = 0

    /** 设备处于休眠状态 */
    const val SLEEPING = 1

    /** 设备已唤醒 */
    const val WAKEUP = 2

    /** 状态未知 */
    const val UNKNOWN = -1
}
