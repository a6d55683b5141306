/*
 * On a successful talk stop, clears the view model's isAudio flag and then emits it, so
 * audioUpdate subscribers receive false.
 */
package com.dratebex.yunshi.ui.device

import com.pelvatix.library_core.callback.IResultCallback

class TalkStopCallback(
    private val model: DevicePlayViewModel
) : IResultCallback {
    override fun onSuccess() {
        model.isAudio = false
        model.audioUpdate.onNext(model.isAudio)
    }

    override fun onError(code: Int, error: String?) {
    }
}
