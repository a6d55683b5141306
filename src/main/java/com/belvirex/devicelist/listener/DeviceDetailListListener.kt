/*
 * Callback delivering a MyDeviceListDetail on success, or a failure code and message.
 */
package com.belvirex.devicelist.listener

import com.belvirex.devicelist.data.MyDeviceListDetail

interface DeviceDetailListListener {
    fun onSuccess(deviceInfoList: MyDeviceListDetail)
    fun onFailure(code: String, message: String)
}
