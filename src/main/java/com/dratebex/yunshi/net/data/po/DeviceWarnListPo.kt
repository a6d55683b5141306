/*
 * Serializable page of device warning details; data defaults to null when omitted.
 */
package com.dratebex.yunshi.net.data.po

import kotlinx.serialization.Serializable

@Serializable
data class DeviceWarnListPo(
    val total_page: Int,
    val page_index: Int,
    val page_size: Int,
    val data: List<DeviceWarnDetailPo>? = null

)
