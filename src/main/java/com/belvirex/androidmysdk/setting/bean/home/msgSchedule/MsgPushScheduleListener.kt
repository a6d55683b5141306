/*
 * Callback interface whose single method passes a MsgPushScheduleResp to the implementer.
 */
package com.belvirex.androidmysdk.setting.bean.home.msgSchedule

/**
 * 获取消息推送计划
 */
interface MsgPushScheduleListener {
    fun getResultData(bean: MsgPushScheduleResp);
}
