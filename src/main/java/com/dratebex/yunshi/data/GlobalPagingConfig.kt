/*
 * Holds app-wide paging defaults and converts them into an androidx Paging PagingConfig.
 */
package com.dratebex.yunshi.data

import androidx.paging.PagingConfig

data class GlobalPagingConfig(
    val pageSize: Int = 10,
    val initialLoadSize: Int = 10,   // 第一页也用同样的页大小
    val prefetchDistance: Int = 1,  // 尽量预取1条
    val maxSize: Int = Int.MAX_VALUE,// 不截断
    val enablePlaceholders: Boolean = false // 无 placeholders
)

/**
 * Maps fields one-to-one by name. With the defaults, the first load and each later page fetch 10
 * items, and the Int.MAX_VALUE maxSize keeps loaded pages from being dropped.
 */
fun GlobalPagingConfig.toPagingConfig(): PagingConfig = PagingConfig(
    pageSize = pageSize,
    prefetchDistance = prefetchDistance,
    enablePlaceholders = enablePlaceholders,
    initialLoadSize = initialLoadSize,
    maxSize = maxSize
)
