/*
 * Callback that receives either a device list page or an error code and message.
 */
package com.belvirex.service.device

interface DeviceListResultListener {
    fun onSuccess(data: DeviceListData)

    fun onFailure(code: String, message: String)
}
