/*
 * One device in the message list: status defaults to 0, and binocularLensType names a MAIN or
 * SLAVE lens.
 */
package com.belvirex.service.message

import java.io.Serializable

data class MessageDevice(
    var deviceId: String? = null,                        // 设备ID
    var deviceAliasName: String? = null,                // 设备别名
    var status: Int? = 0,    // 是否有消息
    var binocularLensType: String? = null,// 双目镜头主次镜头定义 MAIN主镜头，SLAVE次镜头
) : Serializable
