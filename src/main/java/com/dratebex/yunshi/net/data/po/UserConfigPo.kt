/*
 * Serializable pair of a non-null string key and value, holding one config entry.
 */
package com.dratebex.yunshi.net.data.po

import kotlinx.serialization.Serializable

@Serializable
data class UserConfigPo(
    val key: String,
    val value: String,
)
