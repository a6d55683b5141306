/*
 * Sends the prepared params to PlatformApi.queryVoicePacket through a ServiceFactory client;
 * queryVoicePacket wraps this call in callApi.
 */
package com.belvirex.service.device

import com.belvirex.sdk.http.ServiceFactory
import com.belvirex.service.PlatformApi

internal suspend fun queryVoicePacketCallResult(params: MutableMap<String, Any>): VoicePacketListResponse {
    return ServiceFactory.createApi(Unit, PlatformApi::class.java).queryVoicePacket(params)
}
