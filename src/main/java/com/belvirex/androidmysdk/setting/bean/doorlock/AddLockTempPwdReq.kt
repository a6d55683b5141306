package com.belvirex.androidmysdk.setting.bean.doorlock

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

/**
 * 添加临时密码 req
 * @property pwd_type Int
 * @property passwd String
 * @property buz_sn String
 * @property pwd_schedule LockPwdSchedule
 */
data class AddLockTempPwdReq(
    var pwd_type: Int,
    var passwd: String,
    var buz_sn: String,
    var pwd_schedule: LockPwdSchedule,
) : PublicMqttBean()
