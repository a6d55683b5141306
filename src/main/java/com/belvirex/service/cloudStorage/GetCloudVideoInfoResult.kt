/*
 * Suspending call passing the parameter map to PlatformApi.getEventVideo, returning its
 * CloudVideoInfoResp; exceptions propagate uncaught.
 */
package com.belvirex.service.cloudStorage

import com.belvirex.sdk.http.ServiceFactory
import com.belvirex.service.PlatformApi

/* 拉取云录像info*/
suspend fun getCloudVideoInfoResult(params: Map<String, Any>): CloudVideoInfoResp{
    val api = ServiceFactory.getService(null,PlatformApi::class.java)
    return api.getEventVideo(params)
}
