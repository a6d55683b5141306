/*
 * Supplies one composable label lambda with a RowScope receiver that draws single-line white 14sp
 * text from a string resource, so it can serve directly as row-shaped content.
 */
package com.dratebex.yunshi.ui.device

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.dratebex.yunshi.R

object `ComposableSingletons$DevicePowerDeployEditDetailActivityKt` {
    internal var lambda_1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.save),
            color = Color.White,
            fontSize = 14.sp,
            maxLines = 1,
        )
    }
}
