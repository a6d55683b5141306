/*
 * Callback with only a success path, handing back possibly null MyDeviceListData.
 */
package com.belvirex.devicelist.listener

import com.belvirex.devicelist.data.MyDeviceListData

interface DeviceListCacheListener {
    fun onSuccess(data: MyDeviceListData?)
}
