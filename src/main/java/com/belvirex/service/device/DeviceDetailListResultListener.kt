/*
 * Callback that delivers a list of DeviceInfoDetail, or a failure code and message.
 */
package com.belvirex.service.device

interface DeviceDetailListResultListener {
    fun onSuccess(deviceDetailInfo:List<DeviceInfoDetail>)
    fun onFailure(code: String, message: String)
}
