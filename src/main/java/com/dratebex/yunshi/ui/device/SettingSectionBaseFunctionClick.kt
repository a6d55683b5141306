/*
 * Function object that forwards each invocation to the view model's base function handler.
 */
package com.dratebex.yunshi.ui.device

/**
 * 基础功能配置点击处理函数
 */
internal class SettingSectionBaseFunctionClick(private val viewModel: QiaoAnDeviceDetailViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onBaseFunctionClick()
    }
}
