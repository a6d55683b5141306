package com.belvirex.androidmysdk.setting.bean.lightPattern

import com.belvirex.service.device.CommonScheduleBean

/**
 * Light schedule: the device light schedule (start_time, stop_time, week), the same bean the device properties carry.
 */
typealias LightScheduleBean = CommonScheduleBean
