/*
 * Product record read and written by kotlinx.serialization, which uses each snake_case property
 * name as its serialized key.
 */
package com.dratebex.yunshi.net.data.po

import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding input that lacks any key throws an exception.
 */
@Serializable
data class ProductInfo(
    val description: String,
    val discount: Double,
    val main_image: String,
    val market_price: Int,
    val min_price: Int,
    val name: String,
    val price_discount_value: Int,
    val product_id: Int,
    val sku_id: Int,
    val special_offer_progress_percent: Int,
    val specs: List<ProductSpec>,
    val sub_title: String,
    val tags: List<String>
)
