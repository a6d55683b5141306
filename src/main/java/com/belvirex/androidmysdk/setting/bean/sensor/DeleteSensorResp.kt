package com.belvirex.androidmysdk.setting.bean.sensor

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

/**
 * description: 删除外接传感器返回的实体类
 */
data class DeleteSensorResp(var deletelist: List<Sensor433Bean>) : PublicMqttRespBean() {
}
