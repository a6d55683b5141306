/*
 * Holds the backend's record of a bound device, with its bind time kept as text.
 */
package com.dratebex.yunshi.model.device

data class DeviceModel(
    val device_id: String,
    var device_name: String,
    val device_type: Int,
    val has_cloud_storage: Int,
    val owner_type: Int,
    val permission: String,
    val status: Int,
    val bindTime: String? = null
)
