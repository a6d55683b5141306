/*
 * Gives each connection failure reason its own negative code, from -10000 to -10010, with 0
 * meaning no error.
 */
package com.belvirex.androidmysdk.live.bean

/**
 * 失败错误code解释
 */
enum class MYConnectErrorEnum constructor(val code: Int) {
    /**
     * This is the value MyConnectState starts with and returns to in clear().
     */
    CONNECT_ERROR_STATE_DEFAULT(0),
    CONNECT_ERROR_STATE_OFFLINE(-10000), //设备离线
    CONNECT_ERROR_STATE_TIMEOUT(-10001), //超时
    CONNECT_ERROR_STATE_ERROR_PASSWORD(-10002),
    CONNECT_ERROR_STATE_MAX_SESSIONS(-10003), //已被连接
    CONNECT_ERROR_STATE_POOR_NETWORK_SIGNAL(-10004), //网络状态差
    CONNECT_ERROR_STATE_POOR_ERROR_AUTHKEY(-10005), //密码错误
    CONNECT_START_SHOW_TIME_RECEPTION(-10006), //开始监控,已经耗时
    CONNECT_CONNECT_FAIL(-10007), //请检查网络,网络连接断开
    CONNECT_CONNECT_TIMEOUT(-10008), //5秒内 没有播出一帧
    CONNECT_HIDE_PRIVACY(-10009), //还在隐私模式中
    CONNECT_TOKEN_ERR(-10010), //RTC 连接断开，等待重连
}
