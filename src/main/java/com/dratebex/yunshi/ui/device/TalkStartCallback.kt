/*
 * SDK result callback that, on a successful talk start, pushes true to the view model's
 * audioUpdate stream.
 */
package com.dratebex.yunshi.ui.device

import com.pelvatix.library_core.callback.IResultCallback

class TalkStartCallback(
    private val model: DevicePlayViewModel
) : IResultCallback {
    override fun onSuccess() {
        model.audioUpdate.onNext(true)
    }

    override fun onError(code: Int, error: String?) {
    }
}
