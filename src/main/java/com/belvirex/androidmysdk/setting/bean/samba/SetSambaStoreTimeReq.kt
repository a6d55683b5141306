package com.belvirex.androidmysdk.setting.bean.samba

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

/**
 * description: Samba存储配置时间请求实体类
 */
data class SetSambaStoreTimeReq(var store_time: Int) : PublicMqttBean() {
}
