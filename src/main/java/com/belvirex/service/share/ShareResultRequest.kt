/*
 * Builds a PlatformApi service for apiSource through ServiceFactory and suspends on its
 * shareDevice call with params.
 */
package com.belvirex.service.share

import com.belvirex.sdk.http.ServiceFactory
import com.belvirex.service.PlatformApi

suspend fun requestShare(
    apiSource: Any?,
    params: Map<String, Any>
): ShareResp {
    return ServiceFactory.createService(apiSource, PlatformApi::class.java).shareDevice(params)
}
