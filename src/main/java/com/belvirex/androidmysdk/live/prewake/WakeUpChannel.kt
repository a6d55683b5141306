package com.belvirex.androidmysdk.live.prewake

/**
 * 设备唤醒实际走通道
 */
enum class WakeUpChannel {
    /** RTC 唤醒成功 */
    RTC,
    /** RTC 唤醒失败或未尝试，降级走 TUTK 唤醒 */
    TUTK
}
