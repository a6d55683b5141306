package com.belvirex.service.device

/**
 * Unlike the sibling listeners, the failure parameters are named code and msg; the list may be
 * empty, or null when the platform sent none.
 */
interface QueryVoicePacketListener {
    fun onSuccess(list: MutableList<VoicePacketInfo>?)
    fun onFailure(code: String, msg: String)
}
