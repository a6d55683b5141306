/*
 * Its one method receives a GetSensorResp holding an alivelist of Sensor433Bean entries.
 */
package com.belvirex.androidmysdk.setting.bean.sensor

/**
 * description: 获取外接传感器由MQTT返回的回调
 */
interface GetSensorListener {
    fun getResultData(bean: GetSensorResp)
}
