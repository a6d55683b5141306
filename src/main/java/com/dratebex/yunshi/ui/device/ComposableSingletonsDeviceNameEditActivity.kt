/*
 * Holds one composable lambda that shows a hint text at 16 sp in the theme's onSecondary color.
 */
package com.dratebex.yunshi.ui.device

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp

object `ComposableSingletons$DeviceNameEditActivityKt` {
    /**
     * The hint is a literal rather than a resource, so it does not change with the locale.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Text(
            text = "请输入设备名称",
            modifier = Modifier,
            color = MaterialTheme.colorScheme.onSecondary,
            fontSize = 16.sp
        )
    }
}
