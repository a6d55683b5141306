/*
 * Callback that hands a CommonPublicMqttRespBean to getResultData instead of a lock-specific
 * response type.
 */
package com.belvirex.androidmysdk.setting.bean.doorlock

import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean

interface QueryLockUpgradeProgressListener {
    fun getResultData(value: CommonPublicMqttRespBean)
}
