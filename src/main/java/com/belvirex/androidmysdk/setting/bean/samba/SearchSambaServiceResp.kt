/*
 * Response bean holding found entries as DirectoryListBean values. The list may be absent and
 * defaults to null.
 */
package com.belvirex.androidmysdk.setting.bean.samba

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

data class SearchSambaServiceResp(
    val samba_list: List<DirectoryListBean>?=null
) : PublicMqttRespBean(){
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchSambaServiceResp) return false

        if (samba_list != other.samba_list) return false

        return true
    }

    override fun hashCode(): Int {
        // A null list hashes to 0, while an empty list hashes to 1, and equals treats the two as
        // different.
        return samba_list?.hashCode() ?: 0
    }
}
