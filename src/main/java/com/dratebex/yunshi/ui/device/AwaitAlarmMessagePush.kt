/*
 * Suspending extension that forwards to setAlarmMessagePush and returns its Boolean result
 * unchanged.
 */
package com.dratebex.yunshi.ui.device

import com.belvirex.androidmysdk.setting.iface.MYSettingInterface

suspend fun QiaoAnDeviceBaseFunctionViewModel.awaitAlarmMessagePush(service: MYSettingInterface, next: Boolean): Boolean {
    return setAlarmMessagePush(service, next)
}
