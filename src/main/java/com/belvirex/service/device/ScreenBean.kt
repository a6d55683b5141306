/*
 * Serializable holder of four nullable lists, call accounts and call devices for a left and a
 * right side.
 */
package com.belvirex.service.device

import java.io.Serializable

data class ScreenBean(
    var right_call_account: List<CallAccountInfo>? = null,
    var left_call_account: List<CallAccountInfo>? = null,
    var left_call_device: List<CallDeviceInfo>? = null,
    var right_call_device: List<CallDeviceInfo>? = null
) : Serializable {
    /**
     * Prints each list through its own toString in declaration order, so an unset list shows as
     * the text null.
     */
    override fun toString(): String = "ScreenBean(right_call_account=" + right_call_account + ", left_call_account=" + left_call_account + ", left_call_device=" + left_call_device + ", right_call_device=" + right_call_device + ')'
}
