/*
 * Callback for starting a recording: on success it enters the recording state and starts timing,
 * and on failure it shows a toast.
 */
package com.dratebex.yunshi.ui.device

import com.pelvatix.library_core.callback.IResultCallback
import com.dratebex.yunshi.R

class RecordStartCallback(
    private val model: DevicePlayViewModel
) : IResultCallback {
    override fun onSuccess() {
        // This must come before the onNext below, which publishes this flag's value.
        model.isRecording = true
        model.videoRecordUpdate.onNext(model.isRecording)
        model.startVideoRecordTiming()
    }

    override fun onError(code: Int, error: String) {
        model.showToast(model.context.getString(R.string.recording_start_failed))
    }
}
