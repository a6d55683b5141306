/*
 * Holds a main-firmware upgrade record that Gson can fill from JSON. Several spellings are
 * accepted for the version, checksum and force-flag keys, and Serializable allows Java
 * serialization.
 */
package com.belvirex.service.device

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field is nullable and defaults to null, so an absent key stays null; forceFlag and
 * needUpdate are text, not booleans, and callers must interpret them.
 */
data class FirmwareMainUpgrade(
    var hasPackage: Boolean? = null,
    @SerializedName(value = "targetVersion", alternate = ["target_version", "device_version"])
    var targetVersion: String? = null,
    @SerializedName(value = "md5", alternate = ["md5sum"])
    var md5: String? = null,
    var sha256: String? = null,
    var url: String? = null,
    @SerializedName(value = "forceFlag", alternate = ["force_flag", "is_force"])
    var forceFlag: String? = null,
    var remark: String? = null,
    var needUpdate: String? = null
) : Serializable
