/*
 * Shows the full-screen ad when the app returns to the foreground. It skips the first start, any
 * return within adInterval of the last ad, and returns that land on an incoming-call screen. The
 * last ad time is stored back in AdManager.
 */
package com.dratebex.yunshi.provider

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.ui.device.DeviceCallPendingActivity
import com.dratebex.yunshi.ui.device.QiaoAnDeviceCallPendingActivity
import com.dratebex.yunshi.util.ActivityManager

class AppStateObserver(private val adManager: AdManager) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                KLog.d("AppState", "应用进入前台")
                // The first start is the cold launch, which already has the splash ad
                if (adManager.isFirst) {
                    adManager.isFirst = false
                    return
                }
                // With adInterval 600000, a return after 9 minutes is skipped and one after 11
                // minutes shows the ad; exactly 600000 ms is also skipped.
                if (System.currentTimeMillis() - adManager.lastAdTime <= adManager.adInterval) {
                    return
                }

                val currentActivity = ActivityManager.currentActivity

                if (currentActivity is DeviceCallPendingActivity || (currentActivity is QiaoAnDeviceCallPendingActivity)) {
                    KLog.i("来电页面，过滤广告")
                    return
                }

                adManager.showScreenAd()
                // The time is recorded only when an ad is actually launched, so filtered returns
                // do not restart the interval.
                adManager.lastAdTime = System.currentTimeMillis()
            }

            Lifecycle.Event.ON_STOP -> {
                KLog.d("AppState", "应用进入后台")
            }

            else -> {}
        }
    }
}
