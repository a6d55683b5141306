/*
 * Response bean that gives back the storage node and deleteOldFile. Here deleteOldFile is a
 * String, so it compares and hashes as text, not as the Int held by SetSambaStorePathReq.
 */
package com.belvirex.androidmysdk.setting.bean.samba

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

data class SetSambaStorePathResp(
    var node: String,
    var deleteOldFile: String,
) : PublicMqttRespBean() {


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SetSambaStorePathResp) return false

        if (node != other.node) return false
        if (deleteOldFile != other.deleteOldFile) return false

        return true
    }

    override fun hashCode(): Int {
        var result = node.hashCode()
        result = 31 * result + deleteOldFile.hashCode()
        return result
    }
}
