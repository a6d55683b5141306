/*
 * Logs the request, then suspends until the repository removes the device for this view model's
 * deviceUid, returning its result unchanged.
 */
package com.dratebex.yunshi.ui.device.logic

import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.net.data.po.CommonResult

internal suspend fun DeviceDetailViewModel.removeDeviceRequest(): CommonResult<String> {
    KLog.i("移除设备执行")
    return repository.removeDevice(deviceUid)
}
