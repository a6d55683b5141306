/*
 * Function object that forwards each invocation to the view model's PTZ calibration handler.
 */
package com.dratebex.yunshi.ui.device

/**
 * 云台校准点击处理函数
 */
internal class SettingSectionPtzCalibrateClick(private val viewModel: QiaoAnDeviceDetailViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onPtzCalibrateClick()
    }
}
