/*
 * Shows the cloud storage command text from the view model's state as 12sp white text inside a
 * row. The !! means cloudStorageStatusPo must already be set before this is composed, or a
 * NullPointerException is thrown.
 */
package com.dratebex.yunshi.ui.device

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.dratebex.yunshi.ui.device.logic.DeviceDetailViewModel

/**
 * Describe: DeviceDetailPage
 */
private class CloudStorageCommandText(
    private val vm: DeviceDetailViewModel,
) {
    @Composable
    operator fun RowScope.invoke() {
        val app_command_text =
            vm.deviceDetailState.cloudStorageStatusPo!!.app_command_text

        Text(
            text = app_command_text,
            color = Color.White,
            fontSize = 12.sp
        )
    }
}
