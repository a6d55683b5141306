/*
 * Supplies one composable lambda that draws a 16sp prompt from a string resource, colored with the
 * theme's onSecondary color so it follows the active MaterialTheme.
 */
package com.dratebex.yunshi.ui.device

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.dratebex.yunshi.R

object `ComposableSingletons$DeviceNameEditActivityKt` {
    internal var lambda_1: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.enter_device_name),
            modifier = Modifier,
            color = MaterialTheme.colorScheme.onSecondary,
            fontSize = 16.sp,
        )
    }
}
