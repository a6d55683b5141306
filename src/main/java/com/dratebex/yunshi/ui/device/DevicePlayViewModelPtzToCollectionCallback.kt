/*
 * Result callback for moving the camera to a saved preset position. Success is only logged with
 * the preset index, while failure is shown to the user as a toast.
 */
package com.dratebex.yunshi.ui.device

import com.pelvatix.library_core.callback.IResultCallback
import com.dratebex.yunshi.log.KLog

class DevicePlayViewModelPtzToCollectionCallback(
    private val presetIndex: Int,
    private val viewModel: DevicePlayViewModel,
) : IResultCallback {

    override fun onSuccess() {
        KLog.i("ptzToCollection position=${presetIndex}成功")
    }

    override fun onError(code: Int, error: String) {
        viewModel.showToast("移动到收藏位置失败 code = $code,error = $error")
    }
}
