/*
 * monitorSuccess also has an empty default, so an implementer overrides only the events it cares
 * about and may override none at all.
 */
package com.belvirex.androidmysdk.live.listener

import com.belvirex.androidmysdk.live.bean.MYRecordInfo
import com.belvirex.androidmysdk.live.bean.MYSimpleInfo
import com.belvirex.androidmysdk.live.bean.MYTalkInfo

/**
 * 出图回调：monitorSuccess 在通道出第一帧时回调。其余回调均有空实现。
 */
interface MYMonitorListener {
    fun monitorSuccess(channel: Int) {}
    fun onSimpleInfo(info: MYSimpleInfo) {}
    fun onTalkCallBack(info: MYTalkInfo) {}
    fun onRecordCallBack(record: MYRecordInfo) {}
    fun onMotorWheelCallBack(supported: Boolean) {}
}
