/*
 * Reacts to each camera device list emission by reloading this uid's model from DeviceProvider
 * and, when one is found, copying its device name into the view model's detail state.
 */
package com.dratebex.yunshi.ui.device.logic

import com.dratebex.yunshi.model.device.CameraDeviceModel
import com.dratebex.yunshi.provider.DeviceProvider
import kotlinx.coroutines.flow.FlowCollector

internal class DeviceDetailViewModelInit31<T>(
    private val viewModel: DeviceDetailViewModel,
    private val uid: String,
) : FlowCollector<List<CameraDeviceModel>> {

    override suspend fun emit(value: List<CameraDeviceModel>) {
        viewModel.cameraDeviceModel = DeviceProvider.getInstance().getCameraDeviceByUid(uid)
        // With no match the earlier deviceName stays as it was; the emitted list itself is never
        // read.
        if (viewModel.cameraDeviceModel == null) return

        viewModel.deviceDetailState = viewModel.deviceDetailState.copy(
            deviceName = viewModel.cameraDeviceModel!!.deviceModel.device_name
        )
    }

}
