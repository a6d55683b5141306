/*
 * Passes a detection switch state read from the device to a callback on the UI thread, then
 * refreshes the more-operations state.
 */
package com.dratebex.yunshi.ui.device

import com.belvirex.androidmysdk.setting.bean.detection.GetDetectionSwitchListener

class DetectionSwitchResultListener(
    private val activity: QiaoAnDevicePlayActivity,
    private val callback: (Boolean) -> Unit
) : GetDetectionSwitchListener {
    override fun onResult(result: Int) = activity.runOnUiThread {
        // Only result 1 passes true; 0 or any other value passes false.
        callback(result == 1)
        activity.syncMoreOperateState()
    }
}
