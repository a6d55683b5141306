/*
 * Applies the device's reply to an alarm-push toggle by updating view-model state and showing a
 * toast.
 */
package com.dratebex.yunshi.ui.device

import com.dratebex.yunshi.R
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.MsgPushScheduleListener
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.MsgPushScheduleResp
import kotlinx.coroutines.Job

internal class AlarmNotificationListener(private val timeoutJob: Job, private val viewModel: QiaoAnDeviceDetectionViewModel, private val next: Boolean) : MsgPushScheduleListener {

    override fun getResultData(bean: MsgPushScheduleResp) {
        // A finished timeout job means the timeout path already ran, so a late reply is dropped;
        // cancelling the job stops the timeout path from running as well.
        if (!timeoutJob.isActive) return
        timeoutJob.cancel()
        viewModel.dismissDialog()
        // Only status 0 stores next as the new setting.
        if (bean.status == 0) {
            viewModel.state = viewModel.state.copy(isAlarmMessagePushEnabled = next)
            viewModel.showToast(viewModel.context.getString(if (next) R.string.alarm_message_push_enabled else R.string.alarm_message_push_disabled))
        } else {
            viewModel.showToast(viewModel.context.getString(R.string.alarm_message_push_setting_failed))
        }
    }
}
