package com.belvirex.cloudmedia.api

/** 播放形态 */
enum class PlayMode {
    /** 分片流式播放 */
    STREAM,
    /** 拼接后封装为 MP4 文件 */
    MP4,
}
