/*
 * Each function wraps its route in callApi and branches on the ApiResult. Success unwraps the
 * body, putting an empty bean or list where a field is missing; Error passes the code and message
 * on.
 */
package com.belvirex.service.message

import com.belvirex.sdk.http.bean.ApiResult
import com.belvirex.sdk.http.callApi
import com.belvirex.service.utils.HttpUtils

/*
 * The requests of MessageServiceImpl: each runs its call and reports the outcome to the listener
 * (nothing when the listener is null).
 */

internal suspend fun fetchMessageDeviceList(listener: GetMessageDeviceListListener?, params: MutableMap<String, Any>) {
    // Without data the listener gets an empty MessageDeviceData.
    when (val result = callApi { getMessageDeviceListCallResult(params) }) {
        is ApiResult.Success -> listener?.onSuccess(result.data.data ?: MessageDeviceData())
        is ApiResult.Error -> listener?.onFailure(result.code, result.message)
    }
}

/**
 * Marks the messages read: each goes with its event keys and flag "1".
 */
internal suspend fun fetchMarkMessageRead(messageList: List<WarnMessage>, params: MutableMap<String, Any>, listener: MarkMessageReadListener?) {
    // This writes into the caller's map, so params gains event_list. A null eid, event id or date
    // becomes an empty string, and an empty message list sends an empty event_list.
    params["event_list"] = messageList.map {
        mapOf(
            "eid" to (it.eid ?: ""),
            "event_id" to (it.event_id ?: ""),
            "date" to (it.event_date ?: ""),
            "flag" to "1"
        )
    }
    when (val result = callApi { markMessageReadResult(params) }) {
        is ApiResult.Success -> listener?.onSuccess()
        is ApiResult.Error -> listener?.onFailure(result.code, result.message)
    }
}

internal suspend fun fetchDeviceWarnMessageListV4(params: DeviceWarnMessageParamV4, listener: GetWarnMessageListener?) {
    // Optional filters are added only when set, while a null warn type is still sent, as an empty
    // string. Paging goes out as a single map holding from and size.
    val request = HttpUtils.createBaseParams(params.deviceUid).apply {
        put("warn_date", params.date)
        put("warn_scene", params.warnScene)
        put("warn_type", params.warnType ?: "")
        put("page", mapOf("from" to params.from, "size" to params.pageSize))
        params.bmWarnType?.let { put("bm_warn_type", it) }
        params.keywords?.let { put("keywords", it) }
        params.eid?.let { put("eid", it) }
        params.isIncluded?.let { put("is_included", it) }
        params.faceNo?.let { put("face_no", it) }
        params.faceNoList?.let { put("face_no_list", it) }
        params.correctionFaceNoList?.let { put("correction_face_no_list", it) }
    }
    // Both the V4 and V2 calls read the list from bodyInfo.warmMessageList, giving an empty list
    // when the body or the list is missing.
    when (val result = callApi { getDeviceWarnMessageListV4Result(request) }) {
        is ApiResult.Success -> listener?.onSuccess(result.data.bodyInfo?.warmMessageList ?: emptyList())
        is ApiResult.Error -> listener?.onFailure(result.code, result.message)
    }
}

internal suspend fun fetchDeviceWarnMessageListV2(listener: GetWarnMessageListener?, params: MutableMap<String, Any>) {
    when (val result = callApi { getDeviceWarnMessageListV2Result(params) }) {
        is ApiResult.Success -> listener?.onSuccess(result.data.bodyInfo?.warmMessageList ?: emptyList())
        is ApiResult.Error -> listener?.onFailure(result.code, result.message)
    }
}

internal suspend fun fetchDeleteWarnMessage(listener: DeleteWarnMessageListener?, params: MutableMap<String, Any>) {
    // Delete reports only success or failure; the response body is not read.
    when (val result = callApi { deleteDeviceWarnMessageResult(params) }) {
        is ApiResult.Success -> listener?.onSuccess()
        is ApiResult.Error -> listener?.onFailure(result.code, result.message)
    }
}
