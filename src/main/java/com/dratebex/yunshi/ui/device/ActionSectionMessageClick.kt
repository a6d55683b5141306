/*
 * Function object that forwards each invocation to the view model's message click handler.
 */
package com.dratebex.yunshi.ui.device

/**
 * 消息点击处理函数
 */
internal class ActionSectionMessageClick(private val viewModel: QiaoAnDeviceDetailViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onMessageClick()
    }
}
