package com.belvirex.androidmysdk.setting.help

/**
 * Result of waking the device before a setting is published: true when it is online.
 * It is the wake-up listener of SettingWakeUpHelp, so a caller can hand it to wakeUpDevice.
 */
interface AppCallback : SettingWakeUpHelp.WakeUpDeviceListener {
    fun callback(wake: Boolean)

    override fun deviceOnline(online: Boolean) = callback(online)
}
