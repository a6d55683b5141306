/*
 * Exposes a device's AI chat settings (chat switch, reply volume, subtitles, wake sensitivity) as
 * plain Int properties. They read and write straight through to the object from
 * device.getProperties(), so nothing is cached and each access sees the current value.
 */
package com.belvirex.devicelist.data.props

import com.belvirex.devicelist.data.NewDeviceInfo

/**
 * Wraps device.getProperties(). When properties is null, every getter returns 0 and every setter is
 * dropped without error.
 */
class AiChatProps(private val device: NewDeviceInfo) {
    var aiChatEnable: Int
        get() = device.getProperties()?.aiChatEnable ?: 0
        set(value) { device.getProperties()?.aiChatEnable = value }

    var replyVolume: Int
        get() = device.getProperties()?.replyVolume ?: 0
        set(value) { device.getProperties()?.replyVolume = value }

    var subtitleEnable: Int
        get() = device.getProperties()?.subtitleEnable ?: 0
        set(value) { device.getProperties()?.subtitleEnable = value }

    var wakeSensitivity: Int
        get() = device.getProperties()?.wakeSensitivity ?: 0
        set(value) { device.getProperties()?.wakeSensitivity = value }
}
