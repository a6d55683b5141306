/*
 * Supplies one composable lambda that draws a small filled Box in the theme's primary color with
 * rounded corners and no content of its own.
 */
package com.dratebex.yunshi.ui.device

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object `ComposableSingletons$QiaoAnAlarmSoundActivityKt` {
    /**
     * Width is 5% of the incoming maximum width, so a 360dp parent gives a box 18dp wide by 20dp
     * tall. The 20dp corner radius is larger than half of either side, so the corners are scaled
     * down and the shape ends fully rounded.
     */
    internal var lambda_1: @Composable () -> Unit = {
        Box(
            Modifier
                .height(20.dp)
                .fillMaxWidth(0.05f)
                .background(
                    MaterialTheme.colorScheme.primary,
                    RoundedCornerShape(20.dp)
                )
        )
    }
}
