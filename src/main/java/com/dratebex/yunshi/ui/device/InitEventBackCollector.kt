/*
 * Calls the activity's back handling for every value the flow emits, true or false.
 */
package com.dratebex.yunshi.ui.device

import kotlinx.coroutines.flow.FlowCollector

private class InitEventBackCollector(
    private val activity: DevicePowerMotionActivity
): FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        activity.onBackPressed()
    }
}
