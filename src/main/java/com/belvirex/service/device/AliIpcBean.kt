package com.belvirex.service.device

import java.io.Serializable

/**
 * @desc：云端设备信息
 */
@Suppress("SpellCheckingInspection")
data class AliIpcBean(
    var iotId: String? = null,
    var deviceName: String? = null,
    var thingType: String? = null,
    var productKey: String? = null,
    var region: String? = null,
    var gmtCreate: String? = null,
    var gmtModified: String? = null,
    var rbacTenantId: String? = null,
    var status: Int? = null
) : Serializable
