/*
 * Callbacks that report a monitor as ready, loading, timed out or removed, plus sound toggling and
 * PTZ position results. Each one carries the device info, so a single listener can serve several
 * monitors.
 */
package com.belvirex.androidmysdk.live.listener

import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.PtzPosition
import com.belvirex.androidmysdk.live.view.MYVideoMonitor

/**
 * Every monitor callback receives both the device info and its MYVideoMonitor, so the listener can
 * tell which view changed.
 */
interface FourCameraEventListener {

    fun onMonitorReady(myDeviceInfo: MYDeviceInfo, monitor: MYVideoMonitor)

    fun onMonitorLoading(myDeviceInfo: MYDeviceInfo, monitor: MYVideoMonitor)

    fun onMonitorTimeout(myDeviceInfo: MYDeviceInfo, monitor: MYVideoMonitor)

    fun onMonitorRemove(myDeviceInfo: MYDeviceInfo, monitor: MYVideoMonitor)

    fun onSoundEnable(myDeviceInfo: MYDeviceInfo, enable: Boolean)

    fun onPtzPositionResult(myDeviceInfo: MYDeviceInfo, monitor: MYVideoMonitor, ptzPosition: PtzPosition)
}
