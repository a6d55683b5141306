/*
 * Single-method callback that hands an OldDeviceInfo result to the caller.
 */
package com.belvirex.androidmysdk.setting.bean.detection

import com.belvirex.androidmysdk.setting.bean.OldDeviceInfo

interface GetDeviceInfoListener {
    fun onResult(deviceInfo: OldDeviceInfo)
}
