/*
 * Wraps one serialized page of list items with its paging counters; data stays null when its key
 * is absent.
 */
package com.dratebex.yunshi.net.data.po

import kotlinx.serialization.Serializable

@Serializable data class ListContainer<T>(
    val total_page: Int,
    val page_index: Int,
    val page_size: Int,
    val data: List<T>? = null,
)
