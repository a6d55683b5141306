/*
 * Suspending extension that only delegates to the view model's refreshCloudState.
 */
package com.dratebex.yunshi.ui.device

suspend fun QiaoAnDeviceBaseFunctionViewModel.refreshCloudStateForLightSchedule() {
    refreshCloudState()
}
