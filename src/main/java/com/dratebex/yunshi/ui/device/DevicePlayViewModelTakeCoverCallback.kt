/*
 * Result callback for taking a device cover snapshot. Success logs the file path and sends a cover
 * event keyed by the camera's uid, while failure is only logged.
 */
package com.dratebex.yunshi.ui.device

import com.pelvatix.library_core.callback.IResultCallback
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.provider.EventProvider

class DevicePlayViewModelTakeCoverCallback(
    private val filepath: String,
    private val viewModel: DevicePlayViewModel,
) : IResultCallback {

    override fun onSuccess() {
        KLog.e("封面截图成功 --> 封面路径=$filepath")
        EventProvider.instance.sendDeviceCoverEvent(
            viewModel.cameraModel!!.uid
        )
    }

    override fun onError(code: Int, error: String) {
        KLog.e("封面截图失败 code = $code, error = $error")
    }
}
