/*
 * Result callback for ptzGo: success does nothing, and an error is only logged with its code and
 * message.
 */
package com.dratebex.yunshi.ui.device

import com.pelvatix.library_core.callback.IResultCallback
import com.dratebex.yunshi.log.KLog

class PtzControlCallback : IResultCallback {
    override fun onSuccess() {

    }

    override fun onError(code: Int, error: String) {
        KLog.i("ptzControl onError code = $code, error = $error")
    }
}
