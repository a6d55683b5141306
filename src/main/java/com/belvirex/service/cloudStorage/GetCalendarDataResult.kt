/*
 * Suspending call that forwards the parameter map to PlatformApi.queryCalendarExistence and
 * returns its CloudStorageCalendarDataResp directly.
 */
package com.belvirex.service.cloudStorage

import com.belvirex.sdk.http.ServiceFactory
import com.belvirex.service.PlatformApi

/*查询日历内容*/
suspend fun getCalendarDataResult(params: Map<String, Any>): CloudStorageCalendarDataResp{
    val api = ServiceFactory.getService(null,PlatformApi::class.java)
    return api.queryCalendarExistence(params)
}
