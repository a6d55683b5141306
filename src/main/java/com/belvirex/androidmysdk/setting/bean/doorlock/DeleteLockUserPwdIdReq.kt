package com.belvirex.androidmysdk.setting.bean.doorlock

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

/**
 * 删除门锁指定用户密码 req
 * @property pwd_num Int
 * @property pwd_ids IntArray
 * @property lock_user_id Long
 * @property buz_type Int
 */
data class DeleteLockUserPwdIdReq(

    var pwd_num: Int,
    var pwd_ids: IntArray,
    var lock_user_id: Long,
    var buz_type: Int,

) : PublicMqttBean()
