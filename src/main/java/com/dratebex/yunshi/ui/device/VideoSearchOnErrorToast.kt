/*
 * Shows a toast that embeds the given error code and message.
 */
package com.dratebex.yunshi.ui.device

internal fun DeviceBackPlayViewModel.onErrorToast(code: Int, error: String) {
    showToast("查询录像失败 code = $code, error = $error")
}
