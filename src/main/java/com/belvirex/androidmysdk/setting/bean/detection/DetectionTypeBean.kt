package com.belvirex.androidmysdk.setting.bean.detection

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

/**
 * Request of a detection event setting (cmds 66562, 66567, 66586, 66727); the cmd picks the event.
 */
open class DetectionTypeBean : PublicMqttBean()
