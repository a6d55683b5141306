/*
 * Callback for adding devices to a group: success, or failure with code and message.
 */
package com.belvirex.service.device

/**
 * 将设备加入群组
 */
interface AddDevicesToGroupListener {
    fun onSuccess()
    fun onFailure(code: String, message: String)
}
