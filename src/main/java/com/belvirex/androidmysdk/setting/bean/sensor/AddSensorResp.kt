package com.belvirex.androidmysdk.setting.bean.sensor

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

/**
 * description: 添加外接传感器响应实体类
 */
data class AddSensorResp(var alivelist: List<Sensor433Bean>) : PublicMqttRespBean() {
}
