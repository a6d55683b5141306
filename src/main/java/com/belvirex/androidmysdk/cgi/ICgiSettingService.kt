/*
 * Declares the device CGI operations in two overload sets, one taking a LifecycleOwner that
 * selects the coroutine scope and one without. Every method returns Unit and reports through an
 * optional listener, so results are delivered asynchronously. In CgiSettingService each owner-less
 * form forwards with a null owner.
 */
package com.belvirex.androidmysdk.cgi

import androidx.lifecycle.LifecycleOwner

import com.belvirex.androidmysdk.cgi.bean.DeviceWifi
import com.belvirex.androidmysdk.cgi.listener.CallCgiResultListener
import com.belvirex.androidmysdk.cgi.listener.DeviceInfoListener
import com.belvirex.androidmysdk.cgi.listener.DeviceNetworkStateListener
import com.belvirex.androidmysdk.cgi.listener.PlatformResultListener
import com.belvirex.androidmysdk.cgi.listener.SendWifiInfoResultListener
import com.belvirex.androidmysdk.cgi.listener.SetAuthKeyResultListener
import com.belvirex.androidmysdk.cgi.listener.SetRtspKeyListener
import com.belvirex.androidmysdk.cgi.listener.SupportResultListener

interface ICgiSettingService {
    /**
     * params is required here, while callCig accepts a null map.
     */
    fun getDeviceInfo(
        owner: LifecycleOwner?,
        url: String,
        params: Map<String, String>,
        listener: DeviceInfoListener?
    )

    /**
     * A null params map is allowed here and passed on unchanged by CgiSettingService.
     */
    fun callCig(owner: LifecycleOwner?, url: String, params: Map<String, String>?, listener: CallCgiResultListener?)

    /**
     * 获取设备网络信息（是否有开启有线网络，无线网络）
     * @param listener 回调
     */
    fun getDeviceNetworkState(owner: LifecycleOwner?, userKey: String?, listener: DeviceNetworkStateListener?)

    /**
     * 获取设备配置服务器信息
     * @param deviceWifi  设备wifi信息
     */
    fun getDevicePlatformInfo(
        owner: LifecycleOwner?, deviceWifi: DeviceWifi, regionId: String?, domain: String?, listener: PlatformResultListener?
    )

    /**
     * 发送设备匹配wifi信息
     * @param wifiSsid  wifi名称
     * @param wifiPwd wifi的密码
     * @param userId 用户id
     * @param userRegion 用户注册时返回的region
     */
    fun sendWifiInfoToDevice(owner: LifecycleOwner?, uid: String?, wifiSsid: String, wifiPwd: String, userId: String, userRegion: String, userKey: String?, listener: SendWifiInfoResultListener?)

    //设置局域网登录密钥
    fun setDeviceLanP2PAuthKey(
        owner: LifecycleOwner?,
        oldKey: String?,
        newKey: String,
        userKey: String?,
        listener: SetAuthKeyResultListener?
    )

    /**
     * The owner is the last parameter here, unlike in the other methods, and there is no
     * owner-less overload. CgiSettingService replaces a null or empty oldKey with a default before
     * hashing it.
     */
    fun setLocalRtspAuthKey(uid: String, oldKey: String?, newKey: String, listener: SetRtspKeyListener?, owner: LifecycleOwner?)

    /**
     * Same as the owner-taking callCig above, with owner null.
     */
    fun callCig(url: String, params: Map<String, String>?, listener: CallCgiResultListener?)

    /**
     * Same as the owner-taking getDeviceInfo above, with owner null.
     */
    fun getDeviceInfo(
        url: String,
        params: Map<String, String>,
        listener: DeviceInfoListener?
    )

    /**
     * 获取设备网络信息（是否有开启有线网络，无线网络）
     * @param listener 回调
     */
    fun getDeviceNetworkState(userKey: String?, listener: DeviceNetworkStateListener?)

    /**
     * 获取设备配置服务器信息
     * @param deviceWifi  设备wifi信息
     */
    fun getDevicePlatformInfo(
        deviceWifi: DeviceWifi, regionId: String?, domain: String?, listener: PlatformResultListener?
    )

    /**
     * 发送设备匹配wifi信息
     * @param wifiSsid  wifi名称
     * @param wifiPwd wifi的密码
     * @param userId 用户id
     * @param userRegion 用户注册时返回的region
     */
    fun sendWifiInfoToDevice(uid: String?, wifiSsid: String, wifiPwd: String, userId: String, userRegion: String, userKey: String?, listener: SendWifiInfoResultListener?)

    //设置局域网登录密钥
    fun setDeviceLanP2PAuthKey(
        old: String?,
        newKey: String,
        userKey: String?,
        listener: SetAuthKeyResultListener?
    )

    /**
     * Takes no parameters or key, and has only this owner-taking form.
     */
    fun getAPLanP2PSupport(lifecycleOwner: LifecycleOwner?, listener: SupportResultListener?)
}
