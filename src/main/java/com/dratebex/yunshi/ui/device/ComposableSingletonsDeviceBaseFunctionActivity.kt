/*
 * Keeps one composable lambda in a singleton object so callers reuse the same instance. It draws a
 * small round dot filled with the theme's primary color.
 */
package com.dratebex.yunshi.ui.device

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

object `ComposableSingletons$DeviceBaseFunctionActivityKt` {
    /**
     * Clipping the 20 dp box with 10 dp corners, which is half its side, turns it into a circle.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .size(20.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(
                    color = MaterialTheme.colorScheme.primary,
                    shape = RoundedCornerShape(20.dp)
                )
        )
    }
}
