/*
 * Response holding the child lock status flag, extending PublicMqttRespBean.
 */
package com.belvirex.androidmysdk.setting.bean.doorlock

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

data class SetChildModeSwitchResp(
    var child_lock_status:Int//0为关闭；1为开启
): PublicMqttRespBean()
