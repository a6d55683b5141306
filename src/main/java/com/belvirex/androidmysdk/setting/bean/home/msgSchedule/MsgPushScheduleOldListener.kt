/*
 * Callback interface whose single method passes a MsgPushScheduleOldResp to the implementer.
 */
package com.belvirex.androidmysdk.setting.bean.home.msgSchedule

/**
 * 获取消息推送计划
 */
interface MsgPushScheduleOldListener {
    fun getResultData(bean: MsgPushScheduleOldResp);
}
