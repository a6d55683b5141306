/*
 * Callback interface whose getResultData hands the implementer a CommonPublicMqttRespBean.
 */
package com.belvirex.androidmysdk.setting.bean.motionType

import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean

interface SetMotionTypeListener {

    fun getResultData(bean: CommonPublicMqttRespBean)

}
