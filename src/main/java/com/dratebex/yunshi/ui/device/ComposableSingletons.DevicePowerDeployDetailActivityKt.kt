package com.dratebex.yunshi.ui.device

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.dratebex.yunshi.R

object `ComposableSingletons$DevicePowerDeployDetailActivityKt` {
    /**
     * Red rather than white sets this label apart from lambda_2; both colors are fixed and do not
     * follow the theme.
     */
    internal var lambda_1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.delete),
            color = Color.Red,
            fontSize = 14.sp,
            maxLines = 1,
        )
    }

    internal var lambda_2: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.save),
            color = Color.White,
            fontSize = 14.sp,
            maxLines = 1,
        )
    }
}
