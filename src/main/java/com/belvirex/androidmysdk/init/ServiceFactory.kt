/*
 * Lazily creates and caches the scan, device list and cloud-recording services as statically
 * reachable singletons. Building the device list service first registers handlers on
 * DeviceChangeBus and P2pPwdChangeBus, then initialises MessageListenerHandler. Those handlers
 * read deviceListService when a bus calls them, so each change reaches the one cached device list
 * instance.
 */
package com.belvirex.androidmysdk.init

import com.belvirex.androidmysdk.setting.base.MessageListenerHandler
import com.belvirex.androidmysdk.setting.globalListener.DeviceChangeBus
import com.belvirex.androidmysdk.setting.globalListener.P2pPwdChangeBus
import com.belvirex.cloudmedia.api.ICloudMediaService
import com.belvirex.cloudmedia.internal.CloudMediaServiceImpl
import com.belvirex.devicelist.DeviceListService
import com.belvirex.devicelist.api.IDeviceListService
import com.belvirex.qrcode.IScanService
import com.belvirex.qrcode.ScanService

object ServiceFactory {

    // 扫码服务
    @JvmStatic
    val scanService: IScanService by lazy {
        createScanService()
    }
    // 设备列表服务
    @JvmStatic
    val deviceListService: IDeviceListService by lazy {
        createDeviceListService()
    }

    // 云录制服务
    @JvmStatic
    val cloudMediaService: ICloudMediaService by lazy { createCloudMediaService() }


    private fun createScanService(): IScanService {
        return ScanService()
    }

    private fun createCloudMediaService() : ICloudMediaService {
        return CloudMediaServiceImpl()
    }

    private fun createDeviceListService(): IDeviceListService {
        // These handlers are registered before the service exists. They look it up only when a
        // change arrives.
        DeviceChangeBus.setRemoteDeviceChangeHandler(::handleRemoteDeviceChange)
        P2pPwdChangeBus.setRemoteChangeHandler(::handleRemoteP2pPwdChange)
        MessageListenerHandler.init()
        return DeviceListService()
    }

    /**
     * Forwards the Long change value from DeviceChangeBus unchanged to the cached device list
     * service.
     */
    private fun handleRemoteDeviceChange(change: Long) {
        deviceListService.onRemoteDeviceChange(change)
    }

    /**
     * Forwards the device id from P2pPwdChangeBus to the same cached service.
     */
    private fun handleRemoteP2pPwdChange(deviceId: String) {
        deviceListService.onRemoteP2pPwdChange(deviceId)
    }

}
