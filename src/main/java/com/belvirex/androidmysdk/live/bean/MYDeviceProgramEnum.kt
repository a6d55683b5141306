package com.belvirex.androidmysdk.live.bean

//设备所使用的协议类型
enum class MYDeviceProgramEnum constructor(val code: Int) {
    /**
     * Codes match declaration order, so keep them fixed when reordering entries.
     */
    PROGRAM_TUTK(0), //tutk
    PROGRAM_ALI(1),   //阿里
    PROGRAM_RTC(2),   //RTC
}
