/*
 * The schedule starts null, so a request built without setting it carries no schedule.
 */
package com.belvirex.androidmysdk.setting.bean.lightPattern

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

/**
 * Request of cmd 66438: light schedule.
 */
open class PublicMqttLightPatternTimeBean : PublicMqttBean() {
    var light_schedule: LightScheduleBean? = null
}
