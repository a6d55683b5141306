package com.dratebex.yunshi.ui.device.logic

/**
 * 设置操作类型
 */
enum class OperateType {
    /**
     * 空类型。
     */
    Null,

    /**
     * 设备基础功能。
     */
    BaseFunction,

    /**
     * 监测报警。
     */
    DetectingAlarm,

    /**
     * 存储设置。
     */
    StorageSettings,

    /**
     * 共享设置。
     */
    SharingSettings,

    /**
     * 关于声音。
     */
    AlarmSound,

    /**
     * 关于息屏。
     */
    ScreenOff,

    /**
     * 关于通话。
     */
    CallSettings,

    /**
     * 关于功耗。
     */
    PowerConsumptionSettings
}
