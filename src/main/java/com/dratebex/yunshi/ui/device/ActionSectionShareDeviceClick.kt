/*
 * Function object that forwards each invocation to the view model's share device handler.
 */
package com.dratebex.yunshi.ui.device

/**
 * 分享设备点击处理函数
 */
internal class ActionSectionShareDeviceClick(private val viewModel: QiaoAnDeviceDetailViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onShareDeviceClick()
    }
}
