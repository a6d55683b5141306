/*
 * Serializable holder of four strings; each has a default, so any may be absent when decoding.
 */
package com.dratebex.yunshi.net.data.po

import kotlinx.serialization.Serializable

@Serializable
data class QiaoAn(
    val appId: String = "",
    val token: String = "",
    val camToken: String = "",
    val userId: String = "",
)
