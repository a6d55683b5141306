/*
 * Suspending callable that reloads cloud state through the shared view model.
 */
package com.dratebex.yunshi.ui.device

internal class LightPatternRefresher(
    private val model: QiaoAnDeviceBaseFunctionViewModel
) {
    suspend operator fun invoke() {
        model.refreshCloudState()
    }
}
