/*
 * Suspending extension that returns the view model's queryDeviceVolumeState result unchanged.
 */
package com.dratebex.yunshi.ui.device

suspend fun QiaoAnDeviceBaseFunctionViewModel.queryVolumeSynced(): Boolean {
    return queryDeviceVolumeState()
}
