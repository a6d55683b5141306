package com.dratebex.yunshi.ui.device.logic

/**
 * 设备状态
 */
object DeviceDetailStatus {
    /**
     * online 在线
     */
    const val ONLINE = "online"

    /**
     * offline 离线
     */
    const val OFFLINE = "offline"

    /**
     * 休眠
     */
    const val HIBERNATE = "hibernate"
}
