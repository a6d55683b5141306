/*
 * Serializable holder of a single integer id, mapped by kotlinx.serialization.
 */
package com.dratebex.yunshi.net.data.po

import kotlinx.serialization.Serializable

@Serializable
data class FeedbackPo(
    val id: Int
)
