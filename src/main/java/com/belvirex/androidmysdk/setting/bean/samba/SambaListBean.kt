/*
 * Serializable entry for one Samba service: its name, an optional bind value and an optional IP.
 */
package com.belvirex.androidmysdk.setting.bean.samba

import java.io.Serializable

data class SambaListBean(
        var samba_name: String,//服务名
        var bind: Int?,
        var samba_ip: String?//服务ip
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SambaListBean) return false

        if (samba_name != other.samba_name) return false
        if (bind != other.bind) return false
        if (samba_ip != other.samba_ip) return false

        return true
    }

    override fun hashCode(): Int {
        var result = samba_name.hashCode()
        // A null bind adds 0, just as bind 0 does, so both hash alike while equals still tells
        // them apart. A null samba_ip also adds 0.
        result = 31 * result + (bind ?: 0)
        result = 31 * result + (samba_ip?.hashCode() ?: 0)
        return result
    }
}
