/*
 * Applies an optical zoom result on the UI thread.
 */
package com.dratebex.yunshi.ui.device

import com.dratebex.yunshi.R
import com.belvirex.androidmysdk.live.listener.MYIntegerResultListener

class OpticalZoomResultListener(
    private val activity: QiaoAnDevicePlayActivity,
    private val next: Int
) : MYIntegerResultListener {
    override fun onSuccess(result: Int) = activity.runOnUiThread {
        // Result 0 stores the zoom and shows it in the default locale, so next 3 shows "x 3.0".
        // Other results keep the old zoom and show a toast.
        if (result == 0) {
            activity.currentOpticalZoom = next
            activity.bottomOperateCollectBinding.tvScale.text = String.format("x %.1f", next.toFloat())
        } else {
            activity.showToast(activity.getString(R.string.optical_zoom_not_supported))
        }
    }
}
