/*
 * Suspending wrapper that sends a bind request through PlatformApi and returns the typed
 * bound-device response.
 */
package com.belvirex.service.distributionNetwork

import com.belvirex.sdk.http.ServiceFactory
import com.belvirex.sdk.http.bean.BodyInfoResponse
import com.belvirex.service.PlatformApi
import com.belvirex.service.device.BoundInfo

/**
 * 绑定设备
 */
internal suspend fun bindDeviceResult(params: Map<String, Any>): BodyInfoResponse<BoundInfo> {
    // Params pass through unchanged, and any exception from the call propagates to the caller.
    return ServiceFactory.create(PlatformApi::class.java)
        .bindUnbindDevice(params)
}
