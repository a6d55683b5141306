package com.belvirex.androidmysdk.setting.bean.doorlock

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

/**
 * Keep these codes in step with SetLockNightModelResp, which has both fields.
 */
data class SetLockNightModelReq(
    var night_vision_mode: Int,//* 夜视类型 0 自动，1 全彩，2 智能
    var night_vision_strategy: Int // 夜视时间策略 0 常亮，1 人体感应
) : PublicMqttBean()
