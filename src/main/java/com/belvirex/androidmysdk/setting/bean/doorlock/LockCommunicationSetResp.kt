/*
 * Holds the intercom switch state returned in a response, extending PublicMqttRespBean.
 */
package com.belvirex.androidmysdk.setting.bean.doorlock

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

data class LockCommunicationSetResp(
    var dl_intercom_switch: Int//* 是否开启通信 0:关闭, 1:打开
): PublicMqttRespBean()
