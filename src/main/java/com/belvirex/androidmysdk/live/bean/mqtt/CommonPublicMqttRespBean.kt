package com.belvirex.androidmysdk.live.bean.mqtt

/**
 * Reply of the plain commands: the common reply fields and the one integer value the device
 * reports.
 */
open class CommonPublicMqttRespBean : PublicMqttRespBean() {
    var value: Int = 0
}
