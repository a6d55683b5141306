package com.belvirex.cloudmedia.api

/** 流式模式下何时允许播放 */
enum class StreamReadyPolicy {
    /** 部分数据就绪后即放行 */
    PROGRESSIVE,
    /** 等待全部就绪后放行 */
    WAIT_ALL,
}
