/*
 * Abstract outcome callback for device network configuration: device info on success, an integer
 * code on failure.
 */
package com.belvirex.androidmysdk.live.listener

import com.belvirex.androidmysdk.live.bean.device_networking.NetWorkingDeviceInfo

abstract class NetworkConfigurationListener {
    abstract fun onSuccess(netWorkingDeviceInfo: NetWorkingDeviceInfo)
    abstract fun onFailure(fail: Int)
}
