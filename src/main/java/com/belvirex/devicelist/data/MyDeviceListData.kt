/*
 * Serializable holder for a device-list result: rows with a next-start key, count, group id,
 * platform devices, and flags for cached data or mismatched timestamps.
 */
package com.belvirex.devicelist.data

import java.io.Serializable

/**
 * count and groupId have no defaults, so every construction must supply them.
 */
data class MyDeviceListData(
        var rows: MutableList<NewDeviceInfo>? = null,
        var nextStartRowKey: String?=null,
        var count: Int,
        var showAlgo: String? = null,
        var groupId: Int,

        /***
         * 是否是缓存数据
         */
        var cacheData: Boolean = false,

        var belvirexPlatformDevices: MutableList<NewDeviceInfo>? = null,

        var lastChangeTimestamp: Long? = null,

        /**
         * 两次时间戳不一致
         */
        var syncTimestampMismatched: Boolean = false
) : Serializable
