/*
 * Holds one recommended product as an immutable data object whose property names match the
 * snake_case keys of the serialized form.
 */
package com.dratebex.yunshi.net.data.po

import kotlinx.serialization.Serializable

/**
 * Since no property has a default, decoding fails if any key is missing; only main_image may be
 * null.
 */
@Serializable
data class RecommendData(
    val description: String,
    val discount: Double,
    val main_image: String?,
    val market_price: Int,
    val min_price: Int,
    val name: String,
    val price_discount_value: Int,
    val product_id: Int,
    val sku_id: Int,
    val special_offer_progress_percent: Int,
    val specs: List<Spec>,
    val sub_title: String,
    val tags: List<String>
)
