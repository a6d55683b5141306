package com.dratebex.yunshi.ui.device

import com.pelvatix.library_core.callback.IResultCallback
import com.dratebex.yunshi.log.KLog

/**
 * Result of stopRealPlay when a call ends; the screen closes either way, so it is only logged.
 */
internal class StopRealPlayCallback : IResultCallback {
    override fun onSuccess() {
        KLog.i("stopRealPlay onSuccess")
    }

    override fun onError(code: Int, error: String?) {
        KLog.i("stopRealPlay onError code = $code, error = $error")
    }
}
