/*
 * Serializable record of a toy device's basic state; every property has a default, so decoding
 * tolerates missing keys.
 */
package com.dratebex.yunshi.net.data.bo

import kotlinx.serialization.Serializable

@Serializable
data class ToyDeviceBasicInfoPo(
    val device_id: String = "",
    val device_name: String = "",
    val online_status: Int = 0,
    val power_percent: Int = -1,
    val device_type: Int = 200,
    val firmware_version: String = "",
    val has_diary: Int = 0
)
