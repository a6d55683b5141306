/*
 * Wraps the merged device list, which defaults to an empty list and is never null.
 */
package com.belvirex.devicelist.data

data class MergeDeviceListResult(
    val belvirexPlatformDevices: List<NewDeviceInfo> = listOf()
)
