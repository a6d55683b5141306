/*
 * Sets a video monitor to aspect-fit display, handling two player types; a null monitor, or one
 * matching neither type, is left unchanged.
 */
package com.dratebex.yunshi.ui.device.qiaoan

import com.dratebex.yunshi.log.KLog
import com.belvirex.androidmysdk.live.view.MYVideoMonitor
import com.belvirex.jp2p.getJaVideoMonitor
import com.tutk.IOTC.VideoMonitor

object VideoMonitorHelper {
    fun applyAspectFit(monitor: MYVideoMonitor?) {
        monitor ?: return
        val videoMonitor = monitor.getJaVideoMonitor()
        if (videoMonitor != null) {
            videoMonitor.isFullScreen = false
            KLog.i("QiaoAn video monitor JaVideoMonitor aspect fit applied")
            // The JaVideoMonitor path wins: this return keeps the TUTK branch from also running.
            return
        }

        val currentView = monitor.currentView
        if (currentView is VideoMonitor) {
            currentView.setScaleType(VideoMonitor.ScaleType.SCALE_ASPECT)
            KLog.i("QiaoAn video monitor TUTK SCALE_ASPECT applied")
        }
    }
}
