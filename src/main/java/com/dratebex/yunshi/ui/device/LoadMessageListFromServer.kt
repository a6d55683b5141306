/*
 * Requests the device warning list through the view model's network repository.
 */
package com.dratebex.yunshi.ui.device

import com.dratebex.yunshi.net.data.po.CommonResult
import com.dratebex.yunshi.net.data.po.DeviceWarnPo

class LoadMessageListFromServer(private val model: DevicePlayViewModel) {

    suspend fun load(): CommonResult<List<DeviceWarnPo>>? {
        val netRepository = model.netRepository
        // Yields null rather than an error when the view model has no repository.
        return netRepository?.requestDeviceWarnList()
    }
}
