/*
 * Holds one product message as immutable fields, converted to and from serialized form by
 * kotlinx.serialization.
 */
package com.dratebex.yunshi.net.message

import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding throws if any key is missing.
 */
@Serializable
data class LiveProductData(
    val flag: String,
    val type: Int,
    val logTime: Long,
    val displayText: String,
    val mainImage: String,
    val liveSessionId: Int,
    val productSkuId: Int,
    val salePrice: Int,
    val stockQuantity: Int,
    val pushStrategy: String,
    val productId: Int,
    val targetUsers: String,

)
