package com.dratebex.yunshi.ui.device

import com.dratebex.yunshi.model.device.CameraDeviceModel
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.setting.iface.MYSettingInterface
import com.belvirex.service.device.DeviceInfo
import com.belvirex.service.device.DeviceInfoDetail

/** Resolved device services and details needed by camera setting pages. */
data class QiaoAnSettingContext(
    val cameraDeviceModel: CameraDeviceModel?,
    val deviceDetail: DeviceInfoDetail?,
    val deviceInfo: DeviceInfo?,
    val myDeviceInfo: MYDeviceInfo?,
    val settingService: MYSettingInterface?,
    val errorMessage: String? = null
)
