/*
 * Receives a page of group devices, or an error code and message.
 */
package com.belvirex.service.device

interface GroupDeviceInfoResultListener {
    fun onSuccess(data: GroupDevices)
    fun onFailure(code: String, msg: String)
}
