/*
 * Its one method receives an AddSensorResp holding an alivelist of Sensor433Bean entries.
 */
package com.belvirex.androidmysdk.setting.bean.sensor

/**
 * description: 添加外接传感器由MQTT返回的回调
 */
interface AddSensorListener {
    fun getResultData(bean: AddSensorResp)
}
