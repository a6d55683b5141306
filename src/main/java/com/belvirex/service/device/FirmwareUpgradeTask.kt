/*
 * Holds one device's firmware upgrade details for Gson. The alternate names let deviceId,
 * deviceVersion and mainUpgrade also read snake_case keys.
 */
package com.belvirex.service.device

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property defaults to null, so keys missing from the JSON stay null.
 */
data class FirmwareUpgradeTask(
    @SerializedName(value = "deviceId", alternate = ["device_id"])
    var deviceId: String? = null,
    var deviceModel: String? = null,
    @SerializedName(value = "deviceVersion", alternate = ["device_version"])
    var deviceVersion: String? = null,
    var subVersion: Any? = null,
    @SerializedName(value = "mainUpgrade", alternate = ["main_version","main_upgrade"])
    var mainUpgrade: FirmwareMainUpgrade? = null,
    var mcuUpgrade: FirmwareMcuUpgrade? = null
) : Serializable
