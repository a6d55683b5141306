/*
 * Holds one page of device list results, with a key for requesting the next page; every field
 * defaults to null.
 */
package com.belvirex.service.device

import java.io.Serializable

data class DeviceListData(
    /**
     *
     * 设备列表
     */
    var rows: List<DeviceInfo>? = null,

    /**
     *  分页key
     */
    var nextStartRowKey: String? = null,

    /** 总数 */
    var count: Int? = null,

    var showAlgo: String? = null,

    var groupId: Int? = null,

    var lastChangeTimestamp: Long? = null
) : Serializable
