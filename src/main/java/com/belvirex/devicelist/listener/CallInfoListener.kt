/*
 * Callback that receives a NewDeviceInfo on success, or an error code and message.
 */
package com.belvirex.devicelist.listener

import com.belvirex.devicelist.data.NewDeviceInfo

interface CallInfoListener {
    fun onSuccess(newDeviceInfo: NewDeviceInfo)
    fun onFailure(code: String, message: String)
}
