/*
 * Supplies two composable label lambdas. Each draws one line of white 14sp text from a string
 * resource. The RowScope receiver lets either one be passed straight in as row-shaped content,
 * such as a button body.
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
    internal var lambda_1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.reboot_device),
            color = Color.White,
            fontSize = 14.sp,
            maxLines = 1,
        )
    }

    /**
     * Same styling as lambda_1; only the string differs.
     */
    internal var lambda_2: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.remove_device),
            color = Color.White,
            fontSize = 14.sp,
            maxLines = 1,
        )
    }
}
