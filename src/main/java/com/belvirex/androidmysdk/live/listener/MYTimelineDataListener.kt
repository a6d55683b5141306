/*
 * Timeline callbacks where only onTimelineDataReady must be implemented; the error, display-delta
 * and detect-event callbacks have empty defaults.
 */
package com.belvirex.androidmysdk.live.listener

import com.belvirex.androidmysdk.live.bean.timeline.MYTimelineData
import com.belvirex.androidmysdk.live.bean.timeline.MYTimelineDelta

interface MYTimelineDataListener {

    /**
     * partial marks data that is delivered before the full timeline is available.
     */
    fun onTimelineDataReady(data: MYTimelineData, partial: Boolean)

    fun onTimelineDataError(deviceId: String, date: String, errorCode: Int, msg: String?) {}

    fun onTimelineDisplayReady(data: MYTimelineData, delta: MYTimelineDelta) {}

    fun onDetectEventUpdated(data: MYTimelineData, eventType: Int) {}
}
