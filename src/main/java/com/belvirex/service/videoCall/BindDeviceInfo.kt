/*
 * Serializable record with nullable user, device, name and bind-time fields.
 */
package com.belvirex.service.videoCall

import java.io.Serializable

data class BindDeviceInfo(
    var user_id: String? = null,
    var device_id: String? = null,
    var device_name: String? = null,
    var bind_time: String? = null
) : Serializable
