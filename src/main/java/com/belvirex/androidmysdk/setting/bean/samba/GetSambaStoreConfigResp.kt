/*
 * Holds Samba storage settings as a serializable response bean extending PublicMqttRespBean: a
 * store switch, node, share name, user credentials and two Int timing values. Equality and hashing
 * are written by hand over exactly these seven constructor fields, so any state inherited from
 * PublicMqttRespBean plays no part in either.
 */
package com.belvirex.androidmysdk.setting.bean.samba

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

import java.io.Serializable

data class GetSambaStoreConfigResp(
    var store_switch: Int,
    var node: String,
    var samba_name: String,
    var samba_user_name: String,
    var samba_user_passwd: String,
    var store_time: Int,
    var interval_time: Int,
):PublicMqttRespBean(), Serializable{
    override fun hashCode(): Int {
        // An Int hashes to its own value, so a store_switch of 1 starts result at 1. Each later
        // field folds in as 31 * result + its hash, so field order changes the result.
        var result = store_switch.hashCode()
        result = 31 * result + node.hashCode()
        result = 31 * result + samba_name.hashCode()
        result = 31 * result + samba_user_name.hashCode()
        result = 31 * result + samba_user_passwd.hashCode()
        result = 31 * result + store_time.hashCode()
        result = 31 * result + interval_time.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetSambaStoreConfigResp) return false

        if (store_switch != other.store_switch) return false
        if (node != other.node) return false
        if (samba_name != other.samba_name) return false
        if (samba_user_name != other.samba_user_name) return false
        if (samba_user_passwd != other.samba_user_passwd) return false
        if (store_time != other.store_time) return false
        if (interval_time != other.interval_time) return false

        return true
    }
}
