/*
 * Exposes the view model's property refresh as a suspend call returning its result.
 */
package com.dratebex.yunshi.ui.device

internal class PropertiesSyncedBlock(private val viewModel: QiaoAnDeviceDetectionViewModel) {

    suspend fun execute(): Boolean {
        return viewModel.refreshDevicePropertiesSync()
    }
}
