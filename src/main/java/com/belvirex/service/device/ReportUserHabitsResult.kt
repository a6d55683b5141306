/*
 * Posts the caller-built params to PlatformApi.reportUserHabit through a ServiceFactory client and
 * returns the BaseResponse as received.
 */
package com.belvirex.service.device

import com.belvirex.sdk.http.ServiceFactory
import com.belvirex.sdk.http.bean.BaseResponse
import com.belvirex.service.PlatformApi

internal suspend fun reportUserHabitsResult(params: MutableMap<String, Any>): BaseResponse {
    return ServiceFactory.createApi(Unit, PlatformApi::class.java).reportUserHabit(params)
}
