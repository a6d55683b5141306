/*
 * Declares eleven data-less enum constants naming detection, sensitivity, area, sound, alarm
 * notification and warning voice operations.
 */
package com.dratebex.yunshi.ui.device

enum class QiaoAnDetectionOperateType {
    MotionDetection,
    PersonDetection,
    PersonSensitivity,
    MotionSensitivity,
    MotionArea,
    SoundDetection,
    SoundAlarmPeriod,
    SoundSensitivity,
    AlarmNotification,
    AlarmNotificationPeriod,
    WarningVoice
}
