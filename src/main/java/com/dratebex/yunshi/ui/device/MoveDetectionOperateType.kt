package com.dratebex.yunshi.ui.device

/**
 * 移动侦测操作列表类型
 */
enum class MoveDetectionOperateType {
    /**
     * Null is an ordinary constant meaning no operation, not Kotlin null.
     */
    Null, //无状态
    MoveDetection, //移动侦测开关

    MoveDetectionSensitivity, //移动侦测灵敏度

    PersonDetection, //人形侦测开关

    PersonDetectionSensitivity, //人形侦测灵敏度

    PersonTracking, //人形追踪开关

    AlarmInterval, //报警间隔

    SoundAndLightAlarmEnable, //声光报警使能

    SoundAndLightAlarmMode, //声光报警模式

    AlarmEffectiveTime, //布防时间
}
