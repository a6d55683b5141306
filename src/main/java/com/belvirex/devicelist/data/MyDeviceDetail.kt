/*
 * Pairs an optional device info with a cached-data flag. Java serialization requires that a
 * non-null NewDeviceInfo is also Serializable.
 */
package com.belvirex.devicelist.data

import java.io.Serializable

data class MyDeviceDetail(
    var newDeviceInfo: NewDeviceInfo? = null,
    var cacheData: Boolean = false,
) : Serializable
