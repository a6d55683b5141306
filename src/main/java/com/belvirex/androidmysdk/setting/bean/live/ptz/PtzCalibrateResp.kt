package com.belvirex.androidmysdk.setting.bean.live.ptz

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

/**
 * Progress of PTZ calibration (cmd 66559): 0 running, 1 done, 2 failed.
 */
open class PtzCalibrateResp : PublicMqttRespBean() {
    var ptz_is_calibrate: Int = 0
}
