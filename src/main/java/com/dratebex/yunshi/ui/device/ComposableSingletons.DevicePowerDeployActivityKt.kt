/*
 * Supplies one composable label lambda that draws white 14sp text from a string resource, capped
 * at one line. Its RowScope receiver lets it fill row-shaped content such as a button body.
 */
package com.dratebex.yunshi.ui.device

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.dratebex.yunshi.R

object `ComposableSingletons$DevicePowerDeployActivityKt` {
    internal var lambda_1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.new_deploy),
            color = Color.White,
            fontSize = 14.sp,
            maxLines = 1,
        )
    }
}
