/*
 * Follows the same flow as the V2 lookup but calls listWarnMessagesV4, so both lookups return the
 * same BodyInfoResponse<WarnMessageData> type.
 */
package com.belvirex.service.message

import com.belvirex.sdk.http.ServiceFactory
import com.belvirex.sdk.http.bean.BodyInfoResponse
import com.belvirex.service.PlatformApi

suspend fun getDeviceWarnMessageListV4Result(params: MutableMap<String, Any>): BodyInfoResponse<WarnMessageData> {
    // Unit is the coroutine's initial result value
    return ServiceFactory.createService(Unit, PlatformApi::class.java).listWarnMessagesV4(params)
}
