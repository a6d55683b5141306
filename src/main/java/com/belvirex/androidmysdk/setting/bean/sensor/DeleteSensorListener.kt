/*
 * Its one method receives a DeleteSensorResp holding a deletelist of Sensor433Bean entries.
 */
package com.belvirex.androidmysdk.setting.bean.sensor

/**
 * description: 删除外接传感器由MQTT返回的回调
 */
interface DeleteSensorListener {
    fun getResultData(bean: DeleteSensorResp)
}
