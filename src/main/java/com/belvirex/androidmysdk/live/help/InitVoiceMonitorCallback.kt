/*
 * Logs mute as the inverse of isEnabled, so onChange(true) prints false; nothing else changes.
 */
package com.belvirex.androidmysdk.live.help

import com.belvirex.sdk.logger.LogUtils

/**
 * 初次打开声音时静音状态改变的回调：只记录日志。
 */
class InitVoiceMonitorCallback : SoundOperateHelper.OnSoundOpenedOnceEnableChange {
    override fun onChange(isEnabled: Boolean) {
        LogUtils.d("MYSDK-InitVoiceMonitorCallback", "声音已打开，静音状态 = ${!isEnabled}")
    }
}
