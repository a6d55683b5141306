/*
 * Calls the activity's onBackPressed for each emitted Boolean, whatever its value.
 */
package com.dratebex.yunshi.ui.device

import kotlinx.coroutines.flow.FlowCollector

class BackPressCollector(private val activity: DevicePowerDeployDetailActivity) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        activity.onBackPressed()
    }
}
