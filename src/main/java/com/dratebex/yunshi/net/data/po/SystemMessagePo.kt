package com.dratebex.yunshi.net.data.po

import kotlinx.serialization.Serializable

/**
 * Property names double as serialized keys, so renaming one changes the expected field.
 */
@Serializable
data class SystemMessagePo (
    val content: String,
    val message_id: Int,
    val send_time: String,
    val title: String,
    val has_read: Int
)
