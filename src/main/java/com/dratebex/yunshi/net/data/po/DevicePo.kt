/*
 * Serializable device record holding string ids and names alongside integer codes.
 */
package com.dratebex.yunshi.net.data.po

import kotlinx.serialization.Serializable

@Serializable
data class DevicePo(
    val device_id: String,
    val device_name: String,
    val device_type: Int,
    val has_cloud_storage: Int,
    val owner_type: Int,
    val permission: String,
    val status: Int,
    val bind_time: String? = null
)
