package com.belvirex.androidmysdk.live.bean

//通话通道策略
enum class MYWakeUpStrategyEnum constructor(val code: Int) {
    TUTK_ONLY(0), //走tutk得通道通话
    RTC_ONLY(1), //只走RTC通话
    TUTK_AND_RTC(2), //优先RTC，如果RTC不通，切换tutk通话
    /**
     * NONE still carries code 3 and signals call failure, not absence.
     */
    NONE(3), //都用不了，则通话失败
}
