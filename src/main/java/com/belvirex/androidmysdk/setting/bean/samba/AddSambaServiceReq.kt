/*
 * Request bean holding four non-null strings that describe a Samba share.
 */
package com.belvirex.androidmysdk.setting.bean.samba

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

data class AddSambaServiceReq(
    var samba_name: String,
    var samba_user_name: String,
    var samba_user_passwd: String,
    var samba_ip: String,

):PublicMqttBean(){
    override fun hashCode(): Int {
        // The hash folds all four strings in declaration order as
        // ((name*31+user)*31+passwd)*31+ip, wrapping on Int overflow; inherited fields are left
        // out.
        var result = samba_name.hashCode()
        result = 31 * result + samba_user_name.hashCode()
        result = 31 * result + samba_user_passwd.hashCode()
        result = 31 * result + samba_ip.hashCode()
        return result
    }
}
