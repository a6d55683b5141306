/*
 * Rebuilds the activity's time axis data whenever a string is emitted; the string's content is not
 * used.
 */
package com.dratebex.yunshi.ui.device

import kotlinx.coroutines.flow.FlowCollector

class TimeAxisFlowCollector(private val activity: DeviceCloudMessageActivity) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        activity.initTimeAxisViewData()
    }
}
