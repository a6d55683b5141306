/*
 * Callback that passes the lock wake-up result to the app as the shared CommonPublicMqttRespBean,
 * not a dedicated reply class.
 */
package com.belvirex.androidmysdk.setting.bean.doorlock

import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean

/**
 *
 *    desc   : 唤醒锁的状态给APP的回复信息
 */

interface WakeUpLockDoorListener {
    fun getResultData(value: CommonPublicMqttRespBean)
}
