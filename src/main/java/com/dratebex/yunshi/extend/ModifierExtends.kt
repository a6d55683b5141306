/*
 * Adds two Compose Modifier extensions: one paints a solid color rectangle over the drawn content,
 * and one makes an element clickable without any ripple indication.
 */
package com.dratebex.yunshi.extend

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color

/**
 *   @desc   : modifier 拓展
 */

fun Modifier.scrim(color: Color): Modifier = this.drawWithContent {
    // Content is drawn first so the rectangle covers it; reversing the order would put the color
    // underneath.
    drawContent()
    drawRect(color)
}

@Composable
fun Modifier.clickableNoRipple(onClick: () -> Unit): Modifier {
    return this then Modifier.clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        onClick = onClick,
    )
}
