/*
 * Monitor listener that ignores the success callback for every channel.
 */
package com.dratebex.yunshi.ui.device

import com.belvirex.androidmysdk.live.listener.MYMonitorListener

class PlaybackSurfaceMonitorListener : MYMonitorListener {
    override fun monitorSuccess(channel: Int) = Unit
}
