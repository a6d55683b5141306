/*
 * Serializable package record whose fields are all strings, each required when decoding.
 */
package com.dratebex.yunshi.net.data.po

import kotlinx.serialization.Serializable

@Serializable
data class CurrentPackage(
    val card_type: String,
    val duration: String,
    val member_level: String,
    val package_id: String,
    val storage_days: String,
    val storage_type: String
)
