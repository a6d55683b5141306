/*
 * Request extending PublicMqttBean with five LCD display and wallpaper settings, matching
 * SetLcdDisplayResp by name and type.
 */
package com.belvirex.androidmysdk.setting.bean.videoCall

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

data class SetLcdDisplayReq(
    var lcd_display_type: Int,
    var lcd_auto_lock: Int,
    var lcd_wallpaper_id: String,
    var lcd_wallpaper_url: String,
    var lcd_wallpaper_type: Int
) : PublicMqttBean()
