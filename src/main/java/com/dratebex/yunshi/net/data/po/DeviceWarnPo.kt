/*
 * Serializable device record pairing id and name with an integer has_message value.
 */
package com.dratebex.yunshi.net.data.po

import kotlinx.serialization.Serializable

@Serializable
data class DeviceWarnPo(
    val device_id: String,
    val device_name: String,
    val has_message: Int
)
