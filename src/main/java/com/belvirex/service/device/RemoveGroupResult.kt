/*
 * Adds groupId to the caller's own map as groupingId, then sends that map to deleteGrouping
 * through createMainApi.
 */
package com.belvirex.service.device

import com.belvirex.sdk.http.bean.BaseResponse
import com.belvirex.sdk.http.createMainApi
import com.belvirex.service.PlatformApi

internal suspend fun removeGroupResult(params: MutableMap<String, Any>, groupId: Int): BaseResponse {
    params["groupingId"] = groupId
    return PlatformApi::class.createMainApi().deleteGrouping(params)
}
