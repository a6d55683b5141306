/*
 * Callback contract that returns a non-null BannerSwitchBean on success, or a failure code and
 * message.
 */
package com.belvirex.service.device

interface BannerSwitchResultListener {
    fun onSuccess(data: BannerSwitchBean)
    fun onFailure(code: String, message: String)
}
