/*
 * Callback that delivers a single DeviceInfoDetail, or a failure code and message.
 */
package com.belvirex.service.device

interface DeviceDetailResultListener {
    fun onSuccess(deviceDetailInfo:DeviceInfoDetail)
    fun onFailure(code: String, message: String)
}
