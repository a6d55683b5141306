/*
 * Holds one notice message as a serializable record, with its read flag, type, link, picture and
 * send time.
 */
package com.dratebex.yunshi.net.data.po

import kotlinx.serialization.Serializable

@Serializable
data class NoticePo(
    val content: String,
    val has_read: Int,
    val link_url: String,
    val message_id: Int,
    val message_type: Int,
    val picture_url: String,
    val send_time: String,
    val title: String
)
