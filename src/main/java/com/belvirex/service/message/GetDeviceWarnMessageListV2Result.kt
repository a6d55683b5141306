/*
 * Suspends while PlatformApi's listWarnMessages call runs with the given parameters, then returns
 * the WarnMessageData it gets back inside a BodyInfoResponse.
 */
package com.belvirex.service.message

import com.belvirex.sdk.http.ServiceFactory
import com.belvirex.sdk.http.bean.BodyInfoResponse
import com.belvirex.service.PlatformApi

suspend fun getDeviceWarnMessageListV2Result(params: MutableMap<String, Any>): BodyInfoResponse<WarnMessageData> {
    // Unit is the coroutine's initial result value
    return ServiceFactory.createService(Unit, PlatformApi::class.java).listWarnMessages(params)
}
