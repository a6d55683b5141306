/*
 * Serializable spec record whose snake_case property names double as JSON keys, since no
 * @SerialName is given.
 */
package com.dratebex.yunshi.net.data.po

import kotlinx.serialization.Serializable

@Serializable
data class Spec(
    val id: Int,
    val market_price: Int,
    val name: String,
    val price: Int,
    val price_discount_value: Int,
    val stock: Int
)
