/*
 * Serializable pair of a Double sales total and an integer sold quantity.
 */
package com.dratebex.yunshi.net.data.po

import kotlinx.serialization.Serializable

@Serializable
data class SaleAmount(
    val gmv: Double,
    val soldQuantity: Int
)
