/*
 * Carries a firmware update result as immutable values, with forceUpdate as a real Boolean.
 */
package com.belvirex.service.device

import java.io.Serializable

/**
 * Only hasNew lacks a default, so each construction must supply it.
 */
data class FirmwareUpdateInfo(
    val hasNew: Boolean,
    val deviceId: String? = null,
    val currentVersion: String? = null,
    val targetVersion: String? = null,
    val url: String? = null,
    val md5: String? = null,
    val sha256: String? = null,
    val forceUpdate: Boolean = false,
    val remark: String? = null
) : Serializable
