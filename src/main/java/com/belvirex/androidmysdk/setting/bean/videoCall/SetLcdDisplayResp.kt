/*
 * Response extending PublicMqttRespBean that carries the same five LCD fields, names and types, as
 * SetLcdDisplayReq.
 */
package com.belvirex.androidmysdk.setting.bean.videoCall

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

data class SetLcdDisplayResp(
    var lcd_display_type: Int,
    var lcd_auto_lock: Int,
    var lcd_wallpaper_id: String,
    var lcd_wallpaper_url: String,
    var lcd_wallpaper_type: Int
):PublicMqttRespBean()
