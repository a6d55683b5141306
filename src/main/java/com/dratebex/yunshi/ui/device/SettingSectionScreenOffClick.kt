/*
 * Function object that forwards each invocation to the view model's screen-off settings handler.
 */
package com.dratebex.yunshi.ui.device

/**
 * 息屏功能点击处理函数
 */
internal class SettingSectionScreenOffClick(private val viewModel: QiaoAnDeviceDetailViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onScreenOffClick()
    }
}
