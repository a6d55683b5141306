/*
 * Shows each error message from the flow twice: in the activity's error display and as a toast.
 */
package com.dratebex.yunshi.ui.device

import kotlinx.coroutines.flow.FlowCollector

private class ErrorMessageCollector(
    private val activity: QiaoAnDevicePlayActivity
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        activity.showError(value)
        activity.showToast(value)
    }
}
