/*
 * Serializable wrapper pairing a device list with a cached-data flag.
 */
package com.belvirex.devicelist.data

import java.io.Serializable

data class MyDeviceListDetail(
    var newDeviceInfo: MutableList<NewDeviceInfo>? = null,

    //是否是缓存数据
    var cacheData: Boolean = false
) : Serializable
