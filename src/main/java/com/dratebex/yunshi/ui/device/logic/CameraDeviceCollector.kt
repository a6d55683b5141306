/*
 * Collects emissions of the camera device list, re-reads this uid's camera model from
 * DeviceProvider into the view model, and copies its device name into the detail state.
 */
package com.dratebex.yunshi.ui.device.logic

import com.dratebex.yunshi.model.device.CameraDeviceModel
import com.dratebex.yunshi.provider.DeviceProvider
import kotlinx.coroutines.flow.FlowCollector

/**
 * 摄像头设备的状态收集器
 */
private class CameraDeviceCollector(
    private val model: DeviceDetailViewModel,
    private val uid: String
    ) : FlowCollector<List<CameraDeviceModel>> {
    override suspend fun emit(value: List<CameraDeviceModel>) {
        model.cameraDeviceModel = DeviceProvider.getInstance().getCameraDeviceByUid(uid)
        // The emitted list is ignored; if the lookup finds nothing, the model is left null and the
        // detail state stays as it was.
        if (model.cameraDeviceModel == null) {
            return
        }
        model.deviceDetailState = model.deviceDetailState.copy(deviceName = model.cameraDeviceModel!!.deviceModel.device_name)
    }
    }
