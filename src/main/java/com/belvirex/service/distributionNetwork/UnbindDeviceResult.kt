/*
 * Suspending wrapper that sends an unbind request and returns the typed bound-device response.
 */
package com.belvirex.service.distributionNetwork

import com.belvirex.sdk.http.ServiceFactory
import com.belvirex.sdk.http.bean.BodyInfoResponse
import com.belvirex.service.PlatformApi
import com.belvirex.service.device.BoundInfo

/**
 * 解绑设备
 */
internal suspend fun unbindDeviceResult(params: Map<String, Any>): BodyInfoResponse<BoundInfo> {
    // This is the same bindUnbindDevice call used for binding, so only the params map tells bind
    // and unbind apart.
    return ServiceFactory.create(PlatformApi::class.java)
        .bindUnbindDevice(params)

}
