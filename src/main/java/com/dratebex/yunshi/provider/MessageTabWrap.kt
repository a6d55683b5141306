package com.dratebex.yunshi.provider

/**
 * 消息页面标签数据类
 */
data class MessageTabWrap(
    val fragmentName: String,
    val tabName: String
)
