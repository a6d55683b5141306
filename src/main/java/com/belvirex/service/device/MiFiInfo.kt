/*
 * Holds a MiFi switch value, password and SSID as a Serializable value. mifi_switch has no
 * default, so every caller must pass it, although null is accepted. Equality, hashing and printing
 * cover all three properties.
 */
package com.belvirex.service.device

import java.io.Serializable

/**
 * @description :MiFi信息
 */
public data class MiFiInfo(
    var mifi_switch: Int? ,
    var mifi_pwd: String? =null,
    var mifi_ssid: String? =null
):Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MiFiInfo) return false

        if (mifi_switch != other.mifi_switch) return false
        if (mifi_pwd != other.mifi_pwd) return false
        if (mifi_ssid != other.mifi_ssid) return false

        return true
    }

    /**
     * Null properties add 0. With switch 1 and both strings null, h1 = 31, h2 = 961, and the
     * result is 961.
     */
    override fun hashCode(): Int {
        val h1 = (mifi_switch?.hashCode() ?: 0) * 31
        val h2 = (h1 + (mifi_pwd?.hashCode() ?: 0)) * 31
        return h2 + (mifi_ssid?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return StringBuilder().append("MiFiInfo(mifi_switch=")
                .append(mifi_switch).append(", mifi_pwd=")
                .append(mifi_pwd).append(", mifi_ssid=")
                .append(mifi_ssid).append(')').toString()
    }
}
