/*
 * Draws the sound alert option at the given index of state.soundAlertList inside a lazy list item.
 * The index must lie within that list.
 */
package com.dratebex.yunshi.ui.device

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.dratebex.yunshi.ui.device.logic.DeviceDetailState

/**
 * Describe: DeviceDetailPage
 */
private class SoundAlertItemContent(
    private val state: DeviceDetailState,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        SoundAlertItem(state.soundAlertList[index])
    }
}
