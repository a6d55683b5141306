/*
 * Serializable data holder pairing a nullable device id with a nullable device name; toString
 * prints both, showing unset fields as "null".
 */
package com.belvirex.service.device

import java.io.Serializable

/**
 * 设备信息
 */
data class CallDeviceInfo(
        var device_id: String? = null,
        var device_name: String? = null
) : Serializable {
    override fun toString(): String {
        return "CallDeviceInfo(device_id=$device_id, device_name=$device_name)"
    }
}
