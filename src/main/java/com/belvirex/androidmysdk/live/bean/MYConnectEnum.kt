package com.belvirex.androidmysdk.live.bean

/**
 * Codes are not ordinals, since FAILED is -1 and NO_STARTED is 0.
 */
enum class MYConnectEnum constructor(val code: Int) {
    CONNECT_STATE_FAILED(-1), //失败
    CONNECT_STATE_NO_STARTED(0), //未开始
    CONNECT_STATE_CONNECTING(1), //连接中
    CONNECT_STATE_SESSIONED(2), //已连接
    CONNECT_STATE_CHANNEL_CONNECTING(3),//连接中
    CONNECT_STATE_LIVEDING(4), //直播中
    CONNECT_STATE_PART_LIVED(5), //部分直播中
    CONNECT_STATE_PART_LIVED_ALL(6), //全部直播中
}
