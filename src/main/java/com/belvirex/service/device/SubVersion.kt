/*
 * Serializable set of firmware version strings for one device's parts: main controller, front
 * lock, rear lock, wifi, camera and palm vein module, each nullable and null by default.
 */
package com.belvirex.service.device

import java.io.Serializable

data class SubVersion(
    /**主固件版本号*/
    var mcu_version: String? = null,
    /**前锁固件版本号*/
    var frontlock_version: String? = null,
    /**后锁固件版本号*/
    var rearlock_version: String? = null,
    /**wifi固件版本号*/
    var wifi_version: String? = null,
    /**摄像机固件版本号*/
    var camera_version: String? = null,
    /**掌静脉固件版本号*/
    var facepalmvein_version: String? = null
) : Serializable {
    override fun toString(): String {
        // Lists all six fields in declaration order, printing null for any version not set.
        return "SubVersion(mcu_version=" + mcu_version + ", frontlock_version=" + frontlock_version + ", rearlock_version=" + rearlock_version + ", wifi_version=" + wifi_version + ", camera_version=" + camera_version + ", facepalmvein_version=" + facepalmvein_version + ')'.toString()
    }
}
