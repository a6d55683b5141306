/*
 * Declares pre-connection by device id, and starting or cancelling the wake-up of visible devices,
 * with a separately set listener.
 */
package com.belvirex.androidmysdk.live.iface

import com.belvirex.androidmysdk.live.listener.PreConnectServiceListener

interface MYPreConnectInterface {

    fun setAwakeVisibleDevicesListener(listener: PreConnectServiceListener)

    fun checkAndPreConn(deviceId: String)

    fun startWakeUpVisibleDevices()

    fun cancelWakeUpVisibleDevices()

}
