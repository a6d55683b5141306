package com.belvirex.androidmysdk.live.bean

/**
 * sd卡状态
 */
enum class SDCardStatusEnum constructor(val code: Int) {
    /**
     * Codes match the SDCardStatus constants, 0 through 4.
     */
    STATUS_NORMAL(0), //正常
    STATUS_FORMATING(1), //正在格式化
    STATUS_EXCEPTION(2), //SD卡异常
    STATUS_SUG_FORMAT(3), // sd卡正常，但是建议格式化
    STATUS_NO(4), // 无sd卡
}
