/*
 * Shows a fixed prompt label for manual device-ID entry as 16sp text in the current Material
 * theme's onSecondary color.
 */
package com.dratebex.yunshi.ui.scandevice

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp

@Composable
fun ManualInputUidTitle() {
    Text(
        text = "请输入设备ID",
        modifier = Modifier,
        color = MaterialTheme.colorScheme.onSecondary,
        fontSize = 16.sp
    )
}
