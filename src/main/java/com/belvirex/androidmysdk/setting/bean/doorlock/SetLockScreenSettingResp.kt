package com.belvirex.androidmysdk.setting.bean.doorlock

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

/**
 *
 *    desc   : 设置锁屏的情况给APP回复的信息
 */

data class SetLockScreenSettingResp(
    var dl_lcd_auto_screen_bright: Int,
    var dl_lcd_auto_screen_bright_duration: Int
) : PublicMqttRespBean()
