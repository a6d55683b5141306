package com.belvirex.androidmysdk.setting.bean.sensor

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

/**
 * description: 获取外接传感器响应实体类
 */
data class GetSensorResp(var alivelist: List<Sensor433Bean>) : PublicMqttRespBean() {
}
