/*
 * Callback delivering possibly null MyDeviceListData on success, or a failure code and message.
 */
package com.belvirex.devicelist.listener

import com.belvirex.devicelist.data.MyDeviceListData

interface DeviceListListener {
    fun onSuccess(data: MyDeviceListData?)
    fun onFailure(code: String, message: String)
}
