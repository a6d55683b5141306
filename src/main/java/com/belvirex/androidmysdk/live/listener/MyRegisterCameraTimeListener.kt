/*
 * Receives a device time both as a long and as a string.
 */
package com.belvirex.androidmysdk.live.listener

interface MyRegisterCameraTimeListener {
    fun getDeviceTime(timeLong: Long, timeString: String)
}
