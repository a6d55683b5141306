/*
 * Holds one device message entry for kotlinx.serialization; only has_read is a var, so it can be
 * updated in place after decoding.
 */
package com.dratebex.yunshi.net.data.po

import kotlinx.serialization.Serializable

@Serializable
data class DeviceWarnDetailPo(
    val content: String,
    val content_type: Int,
    val device_id: String,
    val device_name: String,
    val message_id: Int,
    val send_time: String,
    val title: String,
    var has_read:Int
) {}
