package com.belvirex.service.device

/**
 * Unlike the sibling listeners, the failure parameters are named code and msg; the list may be
 * empty.
 */
interface QueryVoicePacketListener {
    fun onSuccess(list: List<VoicePacketInfo>)
    fun onFailure(code: String, msg: String)
}
