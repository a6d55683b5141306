/*
 * Callback that receives a CommonPublicMqttRespBean after a Samba change.
 */
package com.belvirex.androidmysdk.setting.bean.samba

import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean

interface ModifySambaServiceListener {
    fun getResultData(bean: CommonPublicMqttRespBean)
}
