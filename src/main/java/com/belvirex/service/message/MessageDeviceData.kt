/*
 * One page of message devices, plus the key for the next page.
 */
package com.belvirex.service.message

import java.io.Serializable

data class MessageDeviceData(
    var nextStartRowKey: String? = null,    // 分页key
    var rows: List<MessageDevice>? = null            // 分页结果数据集
) : Serializable
