/*
 * Response bean that adds a nullable enable flag, null until assigned, to the fields of
 * CommonPublicMqttRespBean.
 */
package com.belvirex.androidmysdk.setting.bean.detection

import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean

class DetectionSwitchBean : CommonPublicMqttRespBean(){
    var enable : Int? = null
}
