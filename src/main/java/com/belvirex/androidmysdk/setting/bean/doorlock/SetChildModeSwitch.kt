/*
 * Request carrying a single child lock status flag, extending PublicMqttBean.
 */
package com.belvirex.androidmysdk.setting.bean.doorlock

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

data class SetChildModeSwitch(
    var child_lock_status:Int//0为关闭；1为开启
):PublicMqttBean()
