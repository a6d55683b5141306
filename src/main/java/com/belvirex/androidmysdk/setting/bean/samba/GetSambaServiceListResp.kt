/*
 * Response bean with an optional list of SambaListBean that defaults to null; its hash is the
 * list's hash, or 0 when the list is null.
 */
package com.belvirex.androidmysdk.setting.bean.samba

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

data class GetSambaServiceListResp(
    val samba_list: List<SambaListBean>? = null,
):PublicMqttRespBean(){
    override fun hashCode(): Int {
        return samba_list.hashCode()
    }
}
