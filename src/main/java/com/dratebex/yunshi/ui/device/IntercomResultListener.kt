/*
 * Applies the intercom start result on the UI thread. It clears the starting flag, records whether
 * intercom is running, stops intercom on failure, then updates the icon and shows a toast.
 */
package com.dratebex.yunshi.ui.device

import com.dratebex.yunshi.R
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.listener.MYIntercomListener

class IntercomResultListener(
    private val activity: QiaoAnDevicePlayActivity,
    private val deviceInfo: MYDeviceInfo
) : MYIntercomListener {
    override fun onResult(success: Boolean) = activity.runOnUiThread {
        // Removing the pending timeout first stops it from firing after a result has already
        // arrived.
        activity.ptzHandler.removeCallbacks(activity.intercomTimeout)
        activity.intercomStarting = false
        activity.isIntercomRunning = success
        if (!success) {
            activity.liveService.stopIntercom(deviceInfo)
        }
        activity.updateIntercomIcon()
        activity.showToast(activity.getString(if (success) R.string.intercom_started else R.string.intercom_start_failed))
    }
}
