package com.dratebex.yunshi.ui.device

import com.pelvatix.library_core.callback.IResultCallback
import com.syrano.encoder.CameraView
import com.dratebex.yunshi.log.KLog

/**
 * Result of startReverseVideo in startCall: once the camera takes the phone's video (the encoder in
 * cameraView feeds it), the camera is called and the talk starts.
 */
internal class ReverseVideoCallback(
    private val viewModel: DeviceCallPlayViewModel,
    private val cameraView: CameraView,
) : IResultCallback {
    override fun onSuccess() {
        KLog.i("startReverseVideo onSuccess")
        viewModel.callDevice()
        viewModel.startTalk()
    }

    override fun onError(code: Int, error: String?) {
        KLog.i("startReverseVideo onError code = $code, error = $error")
    }
}
