/*
 * Passes the caller's map to PlatformApi.queryMessageDeviceList and returns MessageDeviceData
 * wrapped in a DataResponse rather than a BodyInfoResponse.
 */
package com.belvirex.service.message

import com.belvirex.sdk.http.ServiceFactory
import com.belvirex.sdk.http.bean.DataResponse
import com.belvirex.service.PlatformApi

suspend fun getMessageDeviceListCallResult(params: MutableMap<String, Any>): DataResponse<MessageDeviceData> {
    // Unit is the coroutine's initial result value
    return ServiceFactory.createService(Unit, PlatformApi::class.java).queryMessageDeviceList(params)
}
