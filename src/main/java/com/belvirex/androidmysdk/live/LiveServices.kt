/*
 * Holds one lazily created instance each of the live, pre-connect and four-camera services, which
 * LiveServiceFactory reads through its getters. The live and four-camera services are constructed
 * here, while the pre-connect service comes from PreConnectService.getInstance().
 */
package com.belvirex.androidmysdk.live

import com.belvirex.androidmysdk.live.iface.FourCameraServiceInterface
import com.belvirex.androidmysdk.live.iface.MYLiveServiceInterface
import com.belvirex.androidmysdk.live.iface.MYPreConnectInterface
import com.belvirex.androidmysdk.live.impl.LiveServiceImpl
import com.belvirex.androidmysdk.live.impl.MYFourCameraService
import com.belvirex.androidmysdk.live.preconnect.PreConnectService

object LiveServices {
    @JvmStatic
    val liveService : MYLiveServiceInterface by lazy { LiveServiceImpl() }
    @JvmStatic
    val preConnectService : MYPreConnectInterface by lazy { PreConnectService.getInstance() }
    @JvmStatic
    val fourCameraService: FourCameraServiceInterface by lazy {  MYFourCameraService() }
}
