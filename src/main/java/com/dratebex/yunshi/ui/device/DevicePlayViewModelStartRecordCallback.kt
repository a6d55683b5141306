/*
 * Result callback for starting a manual recording. Success marks the view model as recording,
 * publishes that state and starts the recording timer.
 */
package com.dratebex.yunshi.ui.device

import com.pelvatix.library_core.callback.IResultCallback

class DevicePlayViewModelStartRecordCallback(
    private val viewModel: DevicePlayViewModel,
) : IResultCallback {

    override fun onSuccess() {
        // This is set first because the next line publishes this field, so subscribers receive
        // true. On error, the flag stays unchanged.
        viewModel.isRecording = true
        viewModel.videoRecordUpdate.onNext(viewModel.isRecording)
        viewModel.startVideoRecordTiming()
    }

    override fun onError(code: Int, error: String) {
        viewModel.showToast("开始录像失败 code = $code, error = $error")
    }
}
