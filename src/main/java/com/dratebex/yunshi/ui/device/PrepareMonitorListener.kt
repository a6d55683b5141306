/*
 * A monitor listener whose success callback ignores the channel.
 */
package com.dratebex.yunshi.ui.device

import com.belvirex.androidmysdk.live.listener.MYMonitorListener

internal class PrepareMonitorListener : MYMonitorListener {
    override fun monitorSuccess(channel: Int) = Unit
}
