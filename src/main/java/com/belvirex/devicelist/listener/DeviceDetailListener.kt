/*
 * Callback delivering a possibly null MyDeviceDetail, or a failure code and message.
 */
package com.belvirex.devicelist.listener

import com.belvirex.devicelist.data.MyDeviceDetail

interface DeviceDetailListener {
    fun onSuccess(deviceInfoDetail: MyDeviceDetail?)
    fun onFailure(code: String, message: String)
}
