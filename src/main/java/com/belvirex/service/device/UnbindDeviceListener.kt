/*
 * Callback reporting whether unbinding a device succeeded, or failed with a code and message.
 */
package com.belvirex.service.device

/**
 * @description 解绑设备回调
 */
interface UnbindDeviceListener {
    fun onSuccess()
    fun onFailure(code: String, message: String)
}
