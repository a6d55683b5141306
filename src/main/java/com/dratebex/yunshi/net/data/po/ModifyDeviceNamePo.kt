/*
 * Pairs a device id with a new device name for serialization.
 */
package com.dratebex.yunshi.net.data.po

import kotlinx.serialization.Serializable

/**
 * JSON keys keep these snake_case property names unchanged.
 */
@Serializable
data class ModifyDeviceNamePo(
    val device_id: String,
    val device_name: String,
)
