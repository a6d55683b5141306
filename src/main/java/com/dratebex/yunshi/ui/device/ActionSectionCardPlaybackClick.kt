/*
 * Function object that forwards each invocation to the view model's card playback handler.
 */
package com.dratebex.yunshi.ui.device

/**
 * 卡录影回放点击处理函数
 */
internal class ActionSectionCardPlaybackClick(private val viewModel: QiaoAnDeviceDetailViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onCardPlaybackClick()
    }
}
