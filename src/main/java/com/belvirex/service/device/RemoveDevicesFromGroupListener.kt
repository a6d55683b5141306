/*
 * Callback for removing devices from a group, giving success or an error code and message.
 */
package com.belvirex.service.device

interface RemoveDevicesFromGroupListener {
    fun onSuccess()
    fun onFailure(errCode: String, errMsg: String)
}
