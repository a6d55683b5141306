/*
 * Function object that forwards each invocation to the view model's alarm sound handler.
 */
package com.dratebex.yunshi.ui.device

/**
 * 警告声音点击处理函数
 */
internal class SettingSectionAlarmSoundClick(private val viewModel: QiaoAnDeviceDetailViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onAlarmSoundClick()
    }
}
