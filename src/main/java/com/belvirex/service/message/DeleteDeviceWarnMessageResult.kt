/*
 * Sends a delete-event request through the PlatformApi service from ServiceFactory, passing the
 * caller's parameter map through unchanged.
 */
package com.belvirex.service.message

import com.belvirex.sdk.http.ServiceFactory
import com.belvirex.sdk.http.bean.BaseResponse
import com.belvirex.service.PlatformApi

suspend fun deleteDeviceWarnMessageResult(params: MutableMap<String, Any>): BaseResponse {
    // Unit is the coroutine's initial result value
    return ServiceFactory.createService(Unit, PlatformApi::class.java).deleteEvent(params)
}
