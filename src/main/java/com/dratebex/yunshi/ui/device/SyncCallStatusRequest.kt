package com.dratebex.yunshi.ui.device

import com.dratebex.yunshi.net.data.po.CommonResult

/**
 * The request syncCallStatus hands to requestFlow: tells the backend the call state (status) of the
 * camera this call screen shows.
 */
internal class SyncCallStatusRequest(
    private val viewModel: DeviceCallPlayViewModel,
    private val status: Int,
) : suspend () -> CommonResult<String> {
    override suspend fun invoke(): CommonResult<String> =
        viewModel.repository.syncCallStatus(viewModel.cameraModel!!.uid, status)
}
