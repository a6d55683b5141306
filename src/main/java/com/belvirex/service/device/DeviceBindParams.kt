/*
 * Serializable bundle of device binding arguments, where only bindCert may be omitted.
 */
package com.belvirex.service.device

import java.io.Serializable

data class DeviceBindParams(var deviceId: String, var deviceSk: String, var bindCert: String? = null, var bindType: String, var deviceName: String):Serializable
