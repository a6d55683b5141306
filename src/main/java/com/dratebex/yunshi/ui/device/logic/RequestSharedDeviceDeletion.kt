package com.dratebex.yunshi.ui.device.logic

import com.dratebex.yunshi.net.data.po.CommonResult

/**
 * 请求服务器，主动删除他人给当前用户分享的设备。
 */
suspend fun DeviceDetailViewModel.requestSharedDeviceDeletion(): CommonResult<String> = repository.deleteSharedDevice(deviceUid)
