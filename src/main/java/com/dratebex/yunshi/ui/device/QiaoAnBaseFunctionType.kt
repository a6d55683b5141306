/*
 * Lists ten function types, from ScreenFlipping to VolumeAdjust, with no fields or behavior.
 */
package com.dratebex.yunshi.ui.device

enum class QiaoAnBaseFunctionType {
    ScreenFlipping,
    Hibernate,
    WhiteLight,
    NightVision,
    LightSchedule,
    LightPattern,
    AlarmMessagePush,
    AlarmMessagePeriod,
    AntiFlicker,
    VolumeAdjust
}
