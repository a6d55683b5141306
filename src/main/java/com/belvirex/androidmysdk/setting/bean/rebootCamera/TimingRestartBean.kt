/*
 * Message bean extending PublicMqttBean with one optional fixed-time reboot setting, left null
 * until assigned.
 */
package com.belvirex.androidmysdk.setting.bean.rebootCamera

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean
import com.belvirex.service.device.FixedTimeRebootBean

class TimingRestartBean : PublicMqttBean() {
    // 定时重启
    var fixed_time_reboot_setting: FixedTimeRebootBean? = null
}
