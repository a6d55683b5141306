/*
 * Suspending wrapper that queries a device's access progress through PlatformApi and returns the
 * result.
 */
package com.belvirex.service.distributionNetwork

import com.belvirex.sdk.http.ServiceFactory
import com.belvirex.service.PlatformApi
import com.belvirex.service.device.AccessProgress

/**
 * 查询设备接入过程
 */
internal suspend fun queryDeviceAccessProgressCallResult1(params: Map<String, Any>): AccessProgress {
    // Params pass through untouched, and there is no error handling, so failures reach the caller.
    return ServiceFactory.create(PlatformApi::class.java)
        .queryDeviceAccessProgress(params)
}
