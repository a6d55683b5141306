// Stand-in for Compose-Colorful-Sliders (com.smarttoolfactory.slider, not served): a slider with a
// composable thumb, on material3's Slider; onValueChange also gets the thumb's centre in the
// slider's own pixels.
package com.smarttoolfactory.slider

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Slider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ColorfulIconSlider(
    modifier: Modifier = Modifier,
    value: Float,
    onValueChange: (Float, Offset) -> Unit,
    enabled: Boolean = true,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    steps: Int = 0,
    onValueChangeFinished: (() -> Unit)? = null,
    trackHeight: Dp = 4.dp,
    thickness: Dp = trackHeight,
    thumbSize: Dp = 24.dp,
    colors: MaterialSliderColors = MaterialSliderDefaults.materialColors(),
    borderStroke: BorderStroke? = null,
    thumb: @Composable () -> Unit,
) {
    var size by remember { mutableStateOf(IntSize.Zero) }
    val span = valueRange.endInclusive - valueRange.start
    fun offsetOf(v: Float): Offset {
        val fraction = if (span == 0f) 0f else ((v - valueRange.start) / span).coerceIn(0f, 1f)
        return Offset(fraction * size.width, size.height / 2f)
    }
    val trackDp = if (thickness != trackHeight) thickness else trackHeight
    Slider(
        value = value,
        onValueChange = { onValueChange(it, offsetOf(it)) },
        modifier = modifier.onSizeChanged { size = it },
        enabled = enabled,
        valueRange = valueRange,
        steps = steps,
        onValueChangeFinished = onValueChangeFinished,
        thumb = {
            Box(Modifier.size(maxOf(thumbSize, 24.dp)), contentAlignment = Alignment.Center) { thumb() }
        },
        track = { state ->
            val fraction = if (span == 0f) 0f else ((state.value - valueRange.start) / span).coerceIn(0f, 1f)
            val shape = RoundedCornerShape(50)
            val base = Modifier.fillMaxWidth().height(trackDp)
            Canvas(if (borderStroke != null) base.border(borderStroke, shape) else base) {
                val r = CornerRadius(this.size.height / 2, this.size.height / 2)
                drawRoundRect(brush = if (enabled) colors.inactiveTrackColor.activeBrush
                    else androidx.compose.ui.graphics.SolidColor(MaterialSliderDefaults.disabledTrack), cornerRadius = r)
                drawRoundRect(brush = colors.activeTrackColor.activeBrush,
                    size = Size(this.size.width * fraction, this.size.height), cornerRadius = r)
            }
        },
    )
}
