/*
 * Serializable live-session message carrying sender, session, content and display text, plus its
 * push targeting fields.
 */
package com.dratebex.yunshi.net.message

import kotlinx.serialization.Serializable

@Serializable
data class LiveMessageData(
    val flag:String,
    val logTime:Long,
    val type:Int,
    val liveSessionId:Int,
    val content:String,
    val senderUserId:Int,
    val senderName:String,
    val displayText:String,
    val targetUsers:Int,
    val pushStrategy:String
)
