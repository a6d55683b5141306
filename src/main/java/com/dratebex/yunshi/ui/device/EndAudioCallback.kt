/*
 * Logs the outcome of ending audio; neither success nor error changes any state, and the error
 * code and message are not logged.
 */
package com.dratebex.yunshi.ui.device

import com.pelvatix.library_core.callback.IResultCallback
import com.dratebex.yunshi.log.KLog

internal class EndAudioCallback : IResultCallback {
    override fun onSuccess() {
        KLog.i("endAudio success 关闭声音 成功")
    }

    override fun onError(code: Int, error: String) {
        KLog.i("endAudio error 关闭声音 失败")
    }
}
