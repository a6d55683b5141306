// Stand-in for Compose-Colorful-Sliders (com.smarttoolfactory.slider, not served): slider colours.
package com.smarttoolfactory.slider

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class MaterialSliderColors(
    val thumbColor: SliderBrushColor,
    val activeTrackColor: SliderBrushColor,
    val inactiveTrackColor: SliderBrushColor,
)

object MaterialSliderDefaults {
    @Composable
    fun materialColors(
        thumbColor: SliderBrushColor = SliderBrushColor(MaterialTheme.colorScheme.primary),
        activeTrackColor: SliderBrushColor = SliderBrushColor(MaterialTheme.colorScheme.primary),
        inactiveTrackColor: SliderBrushColor = SliderBrushColor(MaterialTheme.colorScheme.primary.copy(alpha = 0.24f)),
    ): MaterialSliderColors = MaterialSliderColors(thumbColor, activeTrackColor, inactiveTrackColor)

    /**
     * Fixed grey for disabled tracks here; the library's materialColors takes disabled track
     * colours instead.
     */
    internal val disabledTrack = Color.LightGray
}
