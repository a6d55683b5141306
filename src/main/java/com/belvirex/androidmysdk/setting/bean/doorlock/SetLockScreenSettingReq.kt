package com.belvirex.androidmysdk.setting.bean.doorlock

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

/**
 *
 *    desc   : 设置锁屏的请求信息
 */

data class SetLockScreenSettingReq(
    var dl_lcd_auto_screen_bright: Int,
    var dl_lcd_auto_screen_bright_duration: Int
) : PublicMqttBean()
