/*
 * Holds mutable flow state: the current step plus error, message and success flags.
 */
package com.dratebex.yunshi.ui.config

data class DeviceConfigNetState(
    var step: DeviceConfigNetStep,
    var errorMsg: String = "",
    var configCompleted: Boolean = false,
    var configSuccess: Boolean = true,
    var message: String = "",
    var bindDeviceSuccess: Boolean = false,
)
