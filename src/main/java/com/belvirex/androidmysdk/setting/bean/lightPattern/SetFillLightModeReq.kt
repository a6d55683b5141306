package com.belvirex.androidmysdk.setting.bean.lightPattern

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean
import com.belvirex.service.device.ScheduleBean

//补光模式设置
data class SetFillLightModeReq(
    var filllight_mode:Int,
    var filllight_time: ScheduleBean?
) : PublicMqttBean()
