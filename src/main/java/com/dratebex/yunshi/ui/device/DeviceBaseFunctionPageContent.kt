/*
 * Draws the volume editor: a percentage label at the end of a row, above a full-width slider. Both
 * read the shared value1 state. Each drag step writes into that state, so the label follows live.
 * Only when the drag ends is the whole-number value sent to the activity's view model.
 */
package com.dratebex.yunshi.ui.device

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.smarttoolfactory.slider.ColorfulIconSlider
import com.smarttoolfactory.slider.MaterialSliderDefaults
import com.smarttoolfactory.slider.SliderBrushColor

/**
 * value1 is owned by the caller and is both read and written here, so the caller sees every drag
 * step.
 */
internal data class DeviceBaseFunctionPageContent(
    private val value1: MutableState<Float>,
    private val activity: DeviceBaseFunctionActivity
){
    /**
     * Declared as an extension on ColumnScope, so the caller invokes an instance from inside its
     * own column.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.padding(top = 10.dp, end = 20.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {

                // The weighted spacer takes the row's leftover width, so the label sits at its
                // end. toInt truncates, so 57.8 shows as 57%.
                Spacer(modifier = Modifier.weight(1F))
                //显示音量百分比文本
                Text(
                    textAlign = TextAlign.Center,
                    text = "${value1.value.toInt()}%",
                    fontSize = 16.sp,
                    color = MaterialTheme.colorScheme.onBackground
                )
            }
            //滑轮样式
            val thumb: @Composable () -> Unit = {
                null
            }
            // Only the active part of the track gets the theme colour; the inactive track and the
            // border below are transparent, so just the filled portion is visible.
            val color = MaterialSliderDefaults.materialColors(
                activeTrackColor = SliderBrushColor(MaterialTheme.colorScheme.primary),
                inactiveTrackColor = SliderBrushColor(Color.Transparent),
            )
            // The range 1..100 keeps the value above 0, so the lowest level shown or sent is 1.
            // onValueChange only updates local state, while onValueChangeFinished sends the
            // truncated value once per drag; for example, 42.6 is sent as 42.
            ColorfulIconSlider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(100.dp),
                trackHeight = 2.dp,
                value = value1.value,
                onValueChangeFinished = {
                    //停止拖动，通知设备
                    activity.vm.onVoiceValueChange(value1.value.toInt())
                },
                onValueChange = { newValue: Float, offset: Offset ->
                    value1.value = newValue
                },
                valueRange = 1f..100f,
                borderStroke = BorderStroke(1.dp,Color.Transparent),
                thumb = thumb,
                colors = color,
            )
        }
    }
}
