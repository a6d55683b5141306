/*
 * Result callback for pan-tilt control commands; it ignores success and error alike.
 */
package com.dratebex.yunshi.ui.device

import com.pelvatix.library_core.callback.IResultCallback

class DevicePlayViewModelPtzControlCallback : IResultCallback {

    override fun onError(code: Int, error: String) {
        // 云台控制结果无需处理
    }

    override fun onSuccess() {
    }
}
