package com.belvirex.service.device

import java.io.Serializable

/**
 * @desc：云端设备信息实体
 */
@Suppress("SpellCheckingInspection")
class AliDeviceInfo(
    var productKey: String? = null,
    var deviceName: String? = null,
    var productModel: String? = null,
    var nickName: String? = null,
    var owned: Int? = null,
    var ipc: List<AliIpcBean>? = null,
    var deviceType: String? = null,
    var status: String? = null
) : Serializable
