package com.belvirex.androidmysdk.setting.bean.doorlock

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

import java.io.Serializable

/**
 * 添加临时密码 resp
 * @property pwd_type Int?
 * @property passwd String?
 * @property buz_sn String?
 * @property pwd_id String?
 * @property pwd_schedule LockPwdSchedule?
 */
data class AddLockTempPwdResp(

    var pwd_type : Int?,
    var passwd : String?,
    var buz_sn : String?,
    var pwd_id : String?,
    var pwd_schedule: LockPwdSchedule?,

) : PublicMqttRespBean(), Serializable {

    /**
     * Gives a no-argument way to build an empty response; every field then starts null, so readers
     * must null-check.
     */
    constructor() : this(null, null, null, null, null)

}
