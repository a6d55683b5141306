/*
 * Enumerates the basic device function operations as named constants.
 */
package com.dratebex.yunshi.ui.device

enum class BaseFunctionOperateType {
    Null, ScreenFlipping, TimeWaterMask, Hibernate, MachineGunReverse,
    AntiFlicker, VoiceAdjust, PlatformAlignment, NightVision
}
