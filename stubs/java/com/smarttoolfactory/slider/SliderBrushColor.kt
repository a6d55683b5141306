// Stand-in for Compose-Colorful-Sliders (com.smarttoolfactory.slider, not served): a track colour,
// either a plain colour or a brush.
package com.smarttoolfactory.slider

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

data class SliderBrushColor(
    val color: Color = Color.Unspecified,
    val brush: Brush? = null,
) {
    val activeBrush: Brush get() = brush ?: SolidColor(color)
}
