package com.belvirex.androidmysdk.setting.bean.sdCapacity

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

/**
 * SD card capacity and state (cmd 66418). Total and free in MB; a total of -1 or -2 marks a card that needs formatting or is being formatted.
 */
open class SDCapacityResp : PublicMqttRespBean() {
    var sdcard_total: Int = 0
    var sdcard_free: Int = 0
    var sdcard_status: Byte = 0
    var sdcard_excepreason: Byte = 0
}
