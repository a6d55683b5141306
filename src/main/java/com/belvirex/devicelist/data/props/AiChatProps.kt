package com.belvirex.devicelist.data.props

import com.belvirex.devicelist.data.NewDeviceInfo

/**
 * Wraps device.properties. When properties is null, every getter returns 0 and every setter is
 * dropped without error.
 */
class AiChatProps(private val device: NewDeviceInfo) {
    var aiChatEnable: Int
        get() = device.properties?.aiChatEnable ?: 0
        set(value) { device.properties?.aiChatEnable = value }

    var replyVolume: Int
        get() = device.properties?.replyVolume ?: 0
        set(value) { device.properties?.replyVolume = value }

    var subtitleEnable: Int
        get() = device.properties?.subtitleEnable ?: 0
        set(value) { device.properties?.subtitleEnable = value }

    var wakeSensitivity: Int
        get() = device.properties?.wakeSensitivity ?: 0
        set(value) { device.properties?.wakeSensitivity = value }
}
