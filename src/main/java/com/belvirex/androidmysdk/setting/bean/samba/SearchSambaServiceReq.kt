/*
 * Request bean, extending PublicMqttBean, that searches for Samba services by share name and node.
 */
package com.belvirex.androidmysdk.setting.bean.samba

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

data class SearchSambaServiceReq(
    var samba_name: String,
    var node: String
) : PublicMqttBean() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchSambaServiceReq) return false

        if (samba_name != other.samba_name) return false
        if (node != other.node) return false

        return true
    }

    override fun hashCode(): Int {
        // Two requests are equal only if both samba_name and node match. The hash is 31 *
        // samba_name hash + node hash.
        var result = samba_name.hashCode()
        result = 31 * result + node.hashCode()
        return result
    }
}
