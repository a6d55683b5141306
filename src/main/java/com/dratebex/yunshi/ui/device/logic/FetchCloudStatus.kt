package com.dratebex.yunshi.ui.device.logic

import com.dratebex.yunshi.net.data.po.CloudStorageStatusPo
import com.dratebex.yunshi.net.data.po.CommonResult

/**
 * 请求服务器获取设备云存储状态。
 */
suspend fun DeviceDetailViewModel.fetchCloudStatus(): CommonResult<CloudStorageStatusPo> = repository.getCloudState(deviceUid)
