/*
 * Groups an older device's model, firmware version and SD card capacity reply, each nullable.
 */
package com.belvirex.androidmysdk.setting.bean

import com.belvirex.androidmysdk.setting.bean.sdCapacity.SDCapacityResp

data class OldDeviceInfo(
    val deviceModel: String?,
    val firmwareVersion: String?,
    val sdCardStatus: SDCapacityResp?
)
