/*
 * Draws one share-list row: it takes the entry at index from the activity's view-model state and
 * shows it with ShareContactItem.
 */
package com.dratebex.yunshi.ui.device

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class DeviceShareItemContent(private val activity: DeviceCallSettingActivity) {

    @Composable
    fun LazyItemScope.Item(index: Int) {
        with(activity) {
            // index must be inside the list.
            ShareContactItem(vm.state.deviceShareList[index])
        }
    }
}
