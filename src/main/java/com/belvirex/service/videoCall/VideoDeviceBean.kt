/*
 * Serializable holder for one video device's id and alias name; both may be null.
 */
package com.belvirex.service.videoCall

import java.io.Serializable

data class VideoDeviceBean(
    var deviceId: String? = null,
    var deviceAliasName: String? = null
) : Serializable
