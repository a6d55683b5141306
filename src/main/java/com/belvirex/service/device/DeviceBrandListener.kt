/*
 * Callback that reports whether a device is Belvirex, or a failure code and message.
 */
package com.belvirex.service.device

interface DeviceBrandListener {
    fun onSuccess(isBelvirexDevice: Boolean)
    fun onFailure(code: String, message: String)
}
