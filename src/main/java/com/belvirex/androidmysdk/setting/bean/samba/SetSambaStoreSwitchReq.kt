/*
 * Request bean, extending PublicMqttBean, that carries a single store_switch Int.
 */
package com.belvirex.androidmysdk.setting.bean.samba

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

data class SetSambaStoreSwitchReq(
    var store_switch: Int
) : PublicMqttBean() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SetSambaStoreSwitchReq) return false

        if (store_switch != other.store_switch) return false

        return true
    }

    override fun hashCode(): Int {
        // An Int hashes to its own value, so a store_switch of 1 hashes to 1, and equality depends
        // on that one field alone.
        return store_switch.hashCode()
    }
}
