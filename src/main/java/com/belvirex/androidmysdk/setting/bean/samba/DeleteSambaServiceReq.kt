/*
 * Request bean naming one Samba share; its hash depends on samba_name only.
 */
package com.belvirex.androidmysdk.setting.bean.samba

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

data class DeleteSambaServiceReq(
    var samba_name: String,
) : PublicMqttBean(){
    override fun hashCode(): Int {
        return samba_name.hashCode()
    }
}
