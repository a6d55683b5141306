package com.belvirex.androidmysdk.setting.bean.doorlock

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

/**
 * 设置门锁音视频可视可语  req
 * @property dl_intercom_switch Int 可视可语开关
 */
data class LockCommunicationSetReq(
    var dl_intercom_switch : Int
) : PublicMqttBean()
