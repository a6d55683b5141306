/*
 * Serializable parameter holder for querying a device's warning messages.
 */
package com.belvirex.service.message

import java.io.Serializable

/**
 * warnType is optional and defaults to null.
 */
data class DeviceWarnMessageParam(
    var deviceUid: String,
    var date: String,
    var from: Int,
    var pageSize: Int,
    var warnScene: String,
    var warnType: String? = null
) : Serializable
