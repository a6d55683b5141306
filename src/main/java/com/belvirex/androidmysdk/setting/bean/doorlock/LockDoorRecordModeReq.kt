/*
 * Request body pairing a recording type code with a recording duration code, extending
 * PublicMqttBean.
 */
package com.belvirex.androidmysdk.setting.bean.doorlock

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

data class LockDoorRecordModeReq(
    var dl_record_type: Int,//*  1 全程录像，2 只录人
    var dl_record_duration: Int // 0 0秒，1 5秒
) : PublicMqttBean()
