package com.belvirex.androidmysdk.setting.bean.sensor

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

/**
 * description: 删除外接传感器请求实体类
 */
data class DeleteSensorReq(var deletelist: List<Sensor433Bean>) : PublicMqttBean() {
}
