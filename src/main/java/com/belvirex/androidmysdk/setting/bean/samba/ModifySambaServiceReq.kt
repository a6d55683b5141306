/*
 * Request bean, extending PublicMqttBean, that carries a Samba share name with the user name and
 * password for it.
 */
package com.belvirex.androidmysdk.setting.bean.samba

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

data class ModifySambaServiceReq(
    var samba_name: String,
    var samba_user_name: String,
    var samba_user_passwd: String
) : PublicMqttBean() {

    /**
     * The three strings fold in declaration order with multiplier 31, matching the fields equals
     * compares, so equal requests hash alike.
     */
    override fun hashCode(): Int {
        var result = samba_name.hashCode()
        result = 31 * result + samba_user_name.hashCode()
        result = 31 * result + samba_user_passwd.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModifySambaServiceReq) return false

        if (samba_name != other.samba_name) return false
        if (samba_user_name != other.samba_user_name) return false
        if (samba_user_passwd != other.samba_user_passwd) return false

        return true
    }
}
