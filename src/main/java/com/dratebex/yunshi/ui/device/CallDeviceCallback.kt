package com.dratebex.yunshi.ui.device

import com.pelvatix.library_core.callback.IResultCallback
import com.dratebex.yunshi.log.KLog

/**
 * Result of callDevice (the platform rings the camera); only logged.
 */
internal class CallDeviceCallback : IResultCallback {
    override fun onSuccess() {
        KLog.i("callDevice onSuccess")
    }

    override fun onError(code: Int, error: String?) {
        KLog.i("callDevice onError code = $code, error = $error")
    }
}
