/*
 * Sends the caller-built params to PlatformApi.updateGroupingSort through a ServiceFactory client
 * and returns its BaseResponse.
 */
package com.belvirex.service.device

import com.belvirex.sdk.http.ServiceFactory
import com.belvirex.sdk.http.bean.BaseResponse
import com.belvirex.service.PlatformApi

internal suspend fun sortGroupListResult(params: MutableMap<String, Any>): BaseResponse {
    return ServiceFactory.createApi(Unit, PlatformApi::class.java).updateGroupingSort(params)
}
