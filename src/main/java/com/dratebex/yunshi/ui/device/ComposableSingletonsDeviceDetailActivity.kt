/*
 * Holds two row-scoped composable lambdas, each showing one line of white 14 sp text from a string
 * resource. They differ only in which resource they read.
 */
package com.dratebex.yunshi.ui.device

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.dratebex.yunshi.R

object `ComposableSingletons$DeviceDetailActivityKt` {
    /**
     * Setting maxLines = 1 keeps the label on one line, so a longer translation is cut off rather
     * than making the row taller.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.reboot_device),
            color = Color.White,
            fontSize = 14.sp,
            maxLines = 1
        )
    }

    internal val lambda_2: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.remove_device),
            color = Color.White,
            fontSize = 14.sp,
            maxLines = 1
        )
    }
}
