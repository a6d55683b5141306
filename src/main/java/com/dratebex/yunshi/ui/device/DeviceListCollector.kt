package com.dratebex.yunshi.ui.device

import com.dratebex.yunshi.model.device.CameraDeviceModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Keeps the info screen in step with the device list: the entry with this uid replaces
 * cameraDeviceModel and the rows are rebuilt. Lists without it are ignored.
 */
internal class DeviceListCollector(
    private val viewModel: DeviceInfoViewModel,
    private val uid: String,
) : FlowCollector<List<CameraDeviceModel>> {
    override suspend fun emit(value: List<CameraDeviceModel>) {
        val deviceModel = value.firstOrNull { it.cameraModel?.uid == uid } ?: return
        viewModel.cameraDeviceModel = deviceModel
        viewModel.updateInfoState()
    }
}
