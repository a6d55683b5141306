/*
 * Holds the device a screen works on: init records the UID, then looks up its camera model through
 * DeviceProvider.
 */
package com.dratebex.yunshi.ui.device

import com.dratebex.yunshi.R
import com.dratebex.yunshi.model.device.CameraDeviceModel
import com.dratebex.yunshi.provider.DeviceProvider
import com.dratebex.yunshi.ui.base.BaseViewModel

/**
 * 设备相关 ViewModel 的父类
 */
open class DeviceBaseViewModel : BaseViewModel() {

    /*
       设备的 UID 码
     */
    var deviceUid: String = ""
    var cameraDeviceModel: CameraDeviceModel? = null

    /*
       每一个 veiwmodel 使用的初始化的方法，传入该设备的 Uid
     */
    open fun init(uid: String) {
        this.deviceUid = uid
        cameraDeviceModel =
            DeviceProvider.instance.getCameraDeviceByUid(deviceUid)

        // A failed lookup only shows a toast, and cameraDeviceModel stays null, so subclasses must
        // check it before use.
        if (cameraDeviceModel == null) {
            showToast(context.getString(R.string.device_initialization_failed))
        }
    }
}
