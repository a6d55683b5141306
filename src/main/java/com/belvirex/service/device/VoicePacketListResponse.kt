/*
 * Extends BaseResponse with the JSON array voice_packet_list, read into a mutable, nullable list
 * of VoicePacketInfo.
 */
package com.belvirex.service.device

import com.google.gson.annotations.SerializedName
import com.belvirex.sdk.http.bean.BaseResponse

data class VoicePacketListResponse(@SerializedName("voice_packet_list") var voicePacketList: MutableList<VoicePacketInfo>? = null): BaseResponse() {
    override fun toString(): String {
        return "VoicePacketListResponse(voicePacketList=$voicePacketList)"
    }
}
