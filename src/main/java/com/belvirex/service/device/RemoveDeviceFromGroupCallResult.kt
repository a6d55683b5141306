/*
 * Sends the caller-built params to PlatformApi.removeDeviceGrouping through a ServiceFactory
 * client and returns its BaseResponse unchanged.
 */
package com.belvirex.service.device

import com.belvirex.sdk.http.ServiceFactory
import com.belvirex.sdk.http.bean.BaseResponse
import com.belvirex.service.PlatformApi

internal suspend fun removeDeviceFromGroupCallResult(params: MutableMap<String, Any>): BaseResponse {
    return ServiceFactory.createApi(Unit, PlatformApi::class.java).removeDeviceGrouping(params)
}
