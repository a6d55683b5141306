/*
 * Marks messages read through PlatformApi.updateEvent and, unlike the other calls here, accepts a
 * read-only Map instead of a MutableMap.
 */
package com.belvirex.service.message

import com.belvirex.sdk.http.ServiceFactory
import com.belvirex.sdk.http.bean.BaseResponse
import com.belvirex.service.PlatformApi

suspend fun markMessageReadResult(params: Map<String, Any>): BaseResponse {
    // Unit is the coroutine's initial result value
    return ServiceFactory.createService(Unit, PlatformApi::class.java).updateEvent(params)
}
