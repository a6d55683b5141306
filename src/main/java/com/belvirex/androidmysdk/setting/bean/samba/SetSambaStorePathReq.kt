/*
 * Request bean, extending PublicMqttBean, that sets the Samba storage node along with an Int flag
 * named deleteOldFile.
 */
package com.belvirex.androidmysdk.setting.bean.samba

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

data class SetSambaStorePathReq(
    var node: String,
    var deleteOldFile: Int
) : PublicMqttBean() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SetSambaStorePathReq) return false

        if (node != other.node) return false
        if (deleteOldFile != other.deleteOldFile) return false

        return true
    }

    override fun hashCode(): Int {
        var result = node.hashCode()
        // An Int hashes to itself, so a node hash h with deleteOldFile 1 gives 31 * h + 1.
        result = 31 * result + deleteOldFile.hashCode()
        return result
    }

}
