/*
 * Function object that forwards each invocation to the view model's detection setting handler.
 */
package com.dratebex.yunshi.ui.device

/**
 * 侦测设置点击处理函数
 */
internal class SettingSectionDetectionSettingClick(private val viewModel: QiaoAnDeviceDetailViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onDetectionSettingClick()
    }
}
