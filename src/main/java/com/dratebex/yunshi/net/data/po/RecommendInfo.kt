/*
 * Serializable page of RecommendData items, carrying the page index, page size and total page
 * count.
 */
package com.dratebex.yunshi.net.data.po

import kotlinx.serialization.Serializable

@Serializable
data class RecommendInfo(
    val data: List<RecommendData>,
    val page_index: Int,
    val page_size: Int,
    val total_page:Int
)
