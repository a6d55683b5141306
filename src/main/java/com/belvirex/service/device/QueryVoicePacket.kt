/*
 * Queries a device's voice packet list and passes either the list or the error code and message to
 * the optional listener.
 */
package com.belvirex.service.device

import com.belvirex.sdk.http.bean.ApiResult
import com.belvirex.sdk.http.callApi
import com.belvirex.service.utils.HttpUtils

/**
 * 查询语音包列表
 */
internal suspend fun queryVoicePacket(
    deviceId: String,
    deviceModel: String?,
    deviceVersion: Int,
    listener: QueryVoicePacketListener?
) {
    val params = HttpUtils.createBaseParams(deviceId)
    params["lang"] = HttpUtils.language
    // A null model is sent as an empty string because the map holds only non-null values.
    params["device_model"] = if (deviceModel == null) "" else deviceModel
    params["version"] = deviceVersion
    when (val result = callApi { queryVoicePacketCallResult(params) }) {
        is ApiResult.Error -> {
            listener?.onFailure(result.code, result.message)
        }
        is ApiResult.Success -> {
            listener?.onSuccess(result.data.voicePacketList)
        }
    }
}
