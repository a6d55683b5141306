package com.belvirex.service.cloudStorage

/**
 * Tells a paged request apart as first load, pull-to-refresh or load-more.
 */
enum class LoadType {
    FIRST_LOAD, // 第一次加载
    REFRESH, // 下拉刷新
    LOAD_MORE // 上拉加载更多
}
