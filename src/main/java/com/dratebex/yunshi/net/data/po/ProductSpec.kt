/*
 * Serializable product spec; every field except the mutable extra_info, which defaults to null,
 * must be present when decoding.
 */
package com.dratebex.yunshi.net.data.po

import kotlinx.serialization.Serializable

@Serializable
data class ProductSpec(
    var extra_info: String? = null,
    val id: Int,
    val market_price: Int,
    val name: String,
    val price: Int,
    val stock: Int
)
