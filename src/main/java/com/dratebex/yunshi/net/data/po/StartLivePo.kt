/*
 * Serializable holder of a live session id with separate play and push URL strings.
 */
package com.dratebex.yunshi.net.data.po

import kotlinx.serialization.Serializable

@Serializable
data class StartLivePo(
    val liveSessionId: String,
    val playUrl: String,
    val pushUrl: String
)
