/*
 * Share result callback: success, or failure with a code and a message.
 */
package com.belvirex.service.share

interface DeviceShareListener {
    fun onSuccess()
    fun onFailure(code: String, message: String)
}
