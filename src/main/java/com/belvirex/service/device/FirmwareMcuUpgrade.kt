/*
 * Holds an MCU firmware upgrade record. Unlike the main record, it has no alternate JSON key names
 * and no sha256.
 */
package com.belvirex.service.device

import java.io.Serializable

/**
 * forceFlag is kept as text, not Boolean.
 */
data class FirmwareMcuUpgrade(
    var hasPackage: Boolean? = null,
    var currentVersion: String? = null,
    var targetVersion: String? = null,
    var md5: String? = null,
    var url: String? = null,
    var forceFlag: String? = null,
    var remark: String? = null
) : Serializable
