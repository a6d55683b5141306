/*
 * Holds one product's details decoded by kotlinx.serialization, with nested ProductSpec entries;
 * the snake_case property names are used as the serialized keys.
 */
package com.dratebex.yunshi.net.data.po

import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails if any key is missing.
 */
@Serializable
data class ProductDetail (
    val description: String,
    val detail_images: List<String>,
    val discount: Double,
    val flash_sale_time_left_seconds: Int,
    val main_image: String,
    val market_price: Int,
    val min_price: Int,
    val min_price_sku_id: Int,
    val min_price_sku_name: String,
    val name: String,
    val product_id: Int,
    val product_type: Int,
    val roll_images: List<String>,
    val sales_count: Int,
    val specs: List<ProductSpec>,
    val sub_title: String
)
