/*
 * Answers each device-removal event by running the play screen's back handling.
 */
package com.dratebex.yunshi.ui.device

import kotlinx.coroutines.flow.FlowCollector

class DeviceRemoveCollector(private val activity: DevicePlayActivity) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        activity.onBackPressed()
    }
}
