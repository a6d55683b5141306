/*
 * Callback that receives either a device's settings or an error code and message.
 */
package com.belvirex.service.device

interface DeviceSettingResultListener {
    fun onSuccess(deviceSetting: DeviceSettingsInfo)

    fun onFailure(code: String, message: String)
}
