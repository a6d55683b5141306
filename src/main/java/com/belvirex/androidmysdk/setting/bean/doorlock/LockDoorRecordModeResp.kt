/*
 * Response repeating the two recording fields of LockDoorRecordModeReq, type and duration, on top
 * of PublicMqttRespBean.
 */
package com.belvirex.androidmysdk.setting.bean.doorlock

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

data class LockDoorRecordModeResp(
    var dl_record_type: Int,//*  1 全程录像，2 只录人
    var dl_record_duration: Int // 0 0秒，1 5秒
)  : PublicMqttRespBean()
