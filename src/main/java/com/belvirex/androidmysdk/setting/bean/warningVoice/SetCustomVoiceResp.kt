/*
 * Reply to a custom-voice add or delete request, echoing the action and carrying a numeric result
 * code.
 */
package com.belvirex.androidmysdk.setting.bean.warningVoice

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

data class SetCustomVoiceResp(
    // add添加多选时使用、delete删除使用跟上面回复一致 标识此时是修改还是删除的操作
    var action:String,
    // 0 表示成功， 239表示主机已达上限
    var value: Int
): PublicMqttRespBean()
