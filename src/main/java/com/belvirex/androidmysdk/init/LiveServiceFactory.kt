/*
 * Exposes the SDK's live, rule-setting, CGI, network and MQTT services from one singleton object,
 * with @JvmStatic so Java callers reach them as static members. The three live getters forward to
 * LiveServices on every read and hold no state here. The setting, CGI and network services are
 * built lazily on first access and then reused. The setting service is private and reachable only
 * through getSettingService, which re-initialises the shared instance for a device before
 * returning it.
 */
package com.belvirex.androidmysdk.init

import com.belvirex.androidmysdk.cgi.CgiSettingService
import com.belvirex.androidmysdk.cgi.ICgiSettingService
import com.belvirex.androidmysdk.live.LiveServices
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.iface.FourCameraServiceInterface
import com.belvirex.androidmysdk.live.iface.MYLiveServiceInterface
import com.belvirex.androidmysdk.live.iface.MYPreConnectInterface
import com.belvirex.androidmysdk.setting.base.MessageListenerHandler
import com.belvirex.androidmysdk.setting.iface.MYSettingInterface
import com.belvirex.androidmysdk.setting.impl.MYSettingServiceImpl
import com.belvirex.mqttlibrary.MqttImpl
import com.belvirex.mqttlibrary.MqttInterface
import com.belvirex.sdk.http.INetworkService

object LiveServiceFactory {

    // =========================== 直播服务 ===========================
    @JvmStatic
    val liveService: MYLiveServiceInterface
        get() = LiveServices.liveService
    @JvmStatic
    val fourCameraService: FourCameraServiceInterface
        get() = LiveServices.fourCameraService
    @JvmStatic
    val preConnectService: MYPreConnectInterface
        get() = LiveServices.preConnectService
    // =========================== 规则设置服务 ===========================
    // 规则设置服务
    private val settingService: MYSettingInterface by lazy {
        // By-lazy initialisation is synchronized by default, so one instance is built even under
        // concurrent first access.
        createSettingService()
    }
    // CGI控制服务
    @JvmStatic
    val cgiSettingService: ICgiSettingService by lazy {
        createCgiSettingService()
    }
    // 网络服务
    @JvmStatic
    val networkService: INetworkService by lazy {
        createNetworkService()
    }

    @JvmStatic
    fun mqttService(): MqttInterface {
        // Runs on every call, before MqttImpl is handed out. ServiceFactory also calls it when it
        // creates the device list service.
        MessageListenerHandler.init()
        // MqttImpl is an object, so each call returns the same instance.
        return MqttImpl
    }

    private fun createSettingService(): MYSettingServiceImpl {
        return MYSettingServiceImpl()
    }

    private fun createCgiSettingService(): CgiSettingService {
        return CgiSettingService()
    }

    private fun createNetworkService(): INetworkService {
        // Unlike the other two services, this one is fetched through INetworkService.getInstance
        // rather than constructed here.
        return INetworkService.getInstance()
    }

    // 共享同一个设置服务实例，每次调用都会按传入的设备重新初始化
    @JvmStatic
    fun getSettingService(deviceInfo: MYDeviceInfo): MYSettingInterface {
        // Because the instance is shared, a later call with another device re-initialises it. A
        // reference returned earlier then acts on the new device too.
        settingService.initDeviceSetting(deviceInfo)
        return settingService
    }
}
